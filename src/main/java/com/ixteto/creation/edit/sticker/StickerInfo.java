/*
 * Holds one free-editor sticker's state and passes it through a Parcel. The Parcel constructor and
 * writeToParcel handle all eleven fields in the same order, and CREATOR lets the platform rebuild
 * instances from that data. clone reuses the same write-then-read path to make an independent
 * copy. The scale factor starts at 1, so a newly constructed instance is unscaled.
 */
package com.ixteto.creation.edit.sticker;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker of the free editor as saved for undo and drafts: its package id, time range and placement, and
 * for a custom sticker the image it shows.
 */
public class StickerInfo implements Parcelable {
    private long inPoint;
    private long outPoint;
    private boolean horizFlip;
    private PointF translation;
    private float rotation;
    private float scaleFactor = 1f;
    private String id;
    private int animateStickerZVal;
    private boolean customSticker;
    private String customImagePath;
    private String targetImagePath;

    public StickerInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * one side only would shift every later value. Each boolean travels as one byte, and any
     * nonzero byte means true.
     */
    protected StickerInfo(Parcel in) {
        inPoint = in.readLong();
        outPoint = in.readLong();
        horizFlip = in.readByte() != 0;
        // A null translation comes back as null, because writeParcelable records a null marker and
        // readParcelable returns null for it.
        translation = in.readParcelable(PointF.class.getClassLoader());
        rotation = in.readFloat();
        scaleFactor = in.readFloat();
        id = in.readString();
        animateStickerZVal = in.readInt();
        customSticker = in.readByte() != 0;
        customImagePath = in.readString();
        targetImagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(inPoint);
        dest.writeLong(outPoint);
        dest.writeByte((byte) (horizFlip ? 1 : 0));
        dest.writeParcelable(translation, flags);
        dest.writeFloat(rotation);
        dest.writeFloat(scaleFactor);
        dest.writeString(id);
        dest.writeInt(animateStickerZVal);
        dest.writeByte((byte) (customSticker ? 1 : 0));
        dest.writeString(customImagePath);
        dest.writeString(targetImagePath);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel in) {
            return new StickerInfo(in);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };

    /** A copy of every value. */
    public StickerInfo clone() {
        // Writes this object into a pooled Parcel and rewinds to position 0 so the constructor
        // reads from the start. Without the rewind, reading would begin at the end of the written
        // data. The finally block returns the Parcel to the pool even if reading throws. The
        // PointF is rebuilt as a new object, so moving the copy's translation leaves the original
        // unchanged.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new StickerInfo(parcel);
        } finally {
            parcel.recycle();
        }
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

    public boolean getHorizFlip() {
        return horizFlip;
    }

    public void setHorizFlip(boolean horizFlip) {
        this.horizFlip = horizFlip;
    }

    public PointF getTranslation() {
        return translation;
    }

    public void setTranslation(PointF translation) {
        this.translation = translation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAnimateStickerZVal() {
        return animateStickerZVal;
    }

    public void setAnimateStickerZVal(int animateStickerZVal) {
        this.animateStickerZVal = animateStickerZVal;
    }

    public boolean isCustomSticker() {
        return customSticker;
    }

    public void setCustomSticker(boolean customSticker) {
        this.customSticker = customSticker;
    }

    public String getCustomImagePath() {
        return customImagePath;
    }

    public void setCustomImagePath(String customImagePath) {
        this.customImagePath = customImagePath;
    }

    public String getTargetImagePath() {
        return targetImagePath;
    }

    public void setTargetImagePath(String targetImagePath) {
        this.targetImagePath = targetImagePath;
    }
}
