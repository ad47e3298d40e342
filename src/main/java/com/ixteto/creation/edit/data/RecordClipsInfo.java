/*
 * Collects clips in the order they are added, in one list created with the object; getClipList
 * returns that same list, so changes a caller makes to it show here too.
 */
package com.ixteto.creation.edit.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The clips handed to a conversion.
 */
public class RecordClipsInfo {
    private final List<RecordClip> clipList = new ArrayList<>();

    public void addClip(RecordClip clip) {
        clipList.add(clip);
    }

    public List<RecordClip> getClipList() {
        return clipList;
    }
}
