/*
 * One shared holder reached through instance(), so every screen that reads or writes it sees the
 * same state, and a setter replaces that state for all callers. The list setters swap null for an
 * empty list, which keeps the list getters from returning null. The getters return the live lists,
 * while cloneCompoundCaptionData returns a copy that later edits to the shared list do not touch.
 */
package com.ixteto.creation.bean;

import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.data.CompoundCaptionInfo;
import com.ixteto.creation.edit.filter.VideoClipFxInfo;
import com.meicam.sdk.NvsVideoResolution;

import java.util.ArrayList;

/**
 * The edit state handed from screen to screen: the picture size and ratio, the clips, the timeline filter
 * and the compound captions. TimelineUtil.createTimeline builds a timeline from it.
 */
public class TimelineData {
    /**
     * Created eagerly when the class loads. The implicit public constructor still allows other
     * instances to be made with new.
     */
    private static final TimelineData sInstance = new TimelineData();

    private NvsVideoResolution videoResolution;
    private ArrayList<ClipInfo> clipInfoArray = new ArrayList<>();
    private int makeRatio;
    private VideoClipFxInfo videoClipFxData;
    private ArrayList<CompoundCaptionInfo> compoundCaptionArray = new ArrayList<>();

    public static TimelineData instance() {
        return sInstance;
    }

    public NvsVideoResolution getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(NvsVideoResolution videoResolution) {
        this.videoResolution = videoResolution;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items here changes the shared
     * state.
     */
    public ArrayList<ClipInfo> getClipInfoData() {
        return clipInfoArray;
    }

    /** null empties the list. */
    public void setClipInfoData(ArrayList<ClipInfo> clipInfoArray) {
        this.clipInfoArray = clipInfoArray == null ? new ArrayList<>() : clipInfoArray;
    }

    public int getMakeRatio() {
        return makeRatio;
    }

    public void setMakeRatio(int makeRatio) {
        this.makeRatio = makeRatio;
    }

    public VideoClipFxInfo getVideoClipFxData() {
        return videoClipFxData;
    }

    public void setVideoClipFxData(VideoClipFxInfo videoClipFxData) {
        this.videoClipFxData = videoClipFxData;
    }

    public ArrayList<CompoundCaptionInfo> getCompoundCaptionArray() {
        return compoundCaptionArray;
    }

    public void setCompoundCaptionArray(ArrayList<CompoundCaptionInfo> compoundCaptionArray) {
        this.compoundCaptionArray = compoundCaptionArray == null ? new ArrayList<>() : compoundCaptionArray;
    }

    /**
     * Each CompoundCaptionInfo.clone copies the fields and builds a new text list, so editing a
     * copy's texts leaves the originals unchanged. The String items themselves are shared, but
     * Strings cannot change.
     */
    public ArrayList<CompoundCaptionInfo> cloneCompoundCaptionData() {
        ArrayList<CompoundCaptionInfo> list = new ArrayList<>();
        for (CompoundCaptionInfo info : compoundCaptionArray) {
            list.add(info.clone());
        }
        return list;
    }
}
