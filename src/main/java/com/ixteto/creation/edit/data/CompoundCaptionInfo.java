/*
 * Plain holder for one compound caption: a package id, an in and out point, and its texts. clone
 * gives a copy whose text list is a new ArrayList, which is what lets TimelineData hand out copies
 * unaffected by later edits.
 */
package com.ixteto.creation.edit.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A compound caption of the timeline: its package, time range and texts.
 */
public class CompoundCaptionInfo {
    private String packageId;
    private long inPoint;
    private long outPoint;
    /**
     * Starts empty. setTexts can replace it with null, after which clone's new ArrayList(texts)
     * throws NullPointerException.
     */
    private List<String> texts = new ArrayList<>();

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public CompoundCaptionInfo clone() {
        CompoundCaptionInfo info = new CompoundCaptionInfo();
        info.packageId = packageId;
        info.inPoint = inPoint;
        info.outPoint = outPoint;
        // Copies the items into a new list, so adding or removing texts on the copy leaves this
        // one unchanged.
        info.texts = new ArrayList<>(texts);
        return info;
    }
}
