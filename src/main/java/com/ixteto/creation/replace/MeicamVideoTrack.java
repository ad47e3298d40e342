package com.ixteto.creation.replace;

import com.ixteto.creation.bean.MeicamVideoClip;

import java.util.ArrayList;
import java.util.List;

/**
 * The clips to lay on the video track of a given index.
 */
public class MeicamVideoTrack {
    private final int index;
    private final List<MeicamVideoClip> clipInfoList = new ArrayList<>();

    public MeicamVideoTrack(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public List<MeicamVideoClip> getClipInfoList() {
        return clipInfoList;
    }
}
