/*
 * Holds one filter choice as a mode, an id and an intensity, copies it with clone, and passes it
 * between components through Parcel. A new instance starts in package mode at intensity 1. The
 * FilterBean constructor fills in only the id, taken from the bean's uuid.
 */
package com.ixteto.creation.edit.filter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The filter of a clip or timeline: an installed package id (or a built-in name) and its intensity.
 */
public class VideoClipFxInfo implements Parcelable {
    /**
     * Values for fxMode: 0 means fxId names a built-in effect, and 1, the default, means it is an
     * installed package id.
     */
    public static final int FXMODE_BUILTIN = 0;
    public static final int FXMODE_PACKAGE = 1;

    private int fxMode = FXMODE_PACKAGE;
    private String fxId;
    /**
     * Starts at 1; the setter stores any value it is given without a range check.
     */
    private float fxIntensity = 1f;

    public VideoClipFxInfo() {
    }

    public VideoClipFxInfo(FilterBean bean) {
        fxId = bean.getUuid();
    }

    /**
     * Reads in exactly the order writeToParcel writes: int mode, string id, float intensity.
     * Changing one order without the other puts values into the wrong fields.
     */
    protected VideoClipFxInfo(Parcel in) {
        fxMode = in.readInt();
        fxId = in.readString();
        fxIntensity = in.readFloat();
    }

    public int getFxMode() {
        return fxMode;
    }

    public void setFxMode(int fxMode) {
        this.fxMode = fxMode;
    }

    public String getFxId() {
        return fxId;
    }

    public void setFxId(String fxId) {
        this.fxId = fxId;
    }

    public float getFxIntensity() {
        return fxIntensity;
    }

    public void setFxIntensity(float fxIntensity) {
        this.fxIntensity = fxIntensity;
    }

    /**
     * Copies field by field into a fresh instance. The id String is shared with the original, and
     * a String cannot be changed.
     */
    public VideoClipFxInfo clone() {
        VideoClipFxInfo info = new VideoClipFxInfo();
        info.fxMode = fxMode;
        info.fxId = fxId;
        info.fxIntensity = fxIntensity;
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fxMode);
        dest.writeString(fxId);
        dest.writeFloat(fxIntensity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism finds this static CREATOR field by name to rebuild instances
     * and arrays.
     */
    public static final Creator<VideoClipFxInfo> CREATOR = new Creator<VideoClipFxInfo>() {
        @Override
        public VideoClipFxInfo createFromParcel(Parcel in) {
            return new VideoClipFxInfo(in);
        }

        @Override
        public VideoClipFxInfo[] newArray(int size) {
            return new VideoClipFxInfo[size];
        }
    };
}
