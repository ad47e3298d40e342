/*
 * Holds one caption's text, style ids, time range, placement (anchor, translation, scale,
 * rotation), look (background, radius, opacity, font) and draw order, and moves it through a
 * Parcel. clone relies on that Parcel round trip, so a new field must be added to both the Parcel
 * constructor and writeToParcel, or copies will lose it. getUuid/setUuid and
 * getRichWordUuid/setRichWordUuid read and write the same field; only setUuid turns null into "".
 */
package com.ixteto.creation.edit.caption;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A caption of the free editor as saved for undo and drafts. uuid and richWordUuid name the same thing: the
 * id of the installed caption renderer ("" for none).
 */
public class CaptionInfo implements Parcelable {
    private String text;
    private String captionStyleUuid;
    /**
     * Starts as "", so a new caption reports no renderer until one is set.
     */
    private String richWordUuid = "";
    private String thumbnailPath;
    private String materialPath;
    private long inPoint;
    private long outPoint;
    private int captionZVal;
    private PointF anchor;
    private String captionBackground;
    private float captionBackgroundRadius;
    /**
     * A new caption starts at full size on both axes, with rotation 0 and opacity 1. The Parcel
     * constructor then overwrites all of these with the written values.
     */
    private float scaleFactorX = 1f;
    private float scaleFactorY = 1f;
    private float rotation;
    private float opacity = 1f;
    private PointF translation;
    private String captionFont;

    public CaptionInfo() {
    }

    /**
     * Reads in writeToParcel's order. anchor and translation come back as new PointF objects, or
     * as null if null was written.
     */
    protected CaptionInfo(Parcel in) {
        text = in.readString();
        captionStyleUuid = in.readString();
        // readString returns null when null was written, so a value set through
        // setRichWordUuid(null) stays null after clone, unlike one set through setUuid.
        richWordUuid = in.readString();
        thumbnailPath = in.readString();
        materialPath = in.readString();
        inPoint = in.readLong();
        outPoint = in.readLong();
        captionZVal = in.readInt();
        anchor = in.readParcelable(PointF.class.getClassLoader());
        captionBackground = in.readString();
        captionBackgroundRadius = in.readFloat();
        scaleFactorX = in.readFloat();
        scaleFactorY = in.readFloat();
        rotation = in.readFloat();
        opacity = in.readFloat();
        translation = in.readParcelable(PointF.class.getClassLoader());
        captionFont = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(captionStyleUuid);
        dest.writeString(richWordUuid);
        dest.writeString(thumbnailPath);
        dest.writeString(materialPath);
        dest.writeLong(inPoint);
        dest.writeLong(outPoint);
        dest.writeInt(captionZVal);
        dest.writeParcelable(anchor, flags);
        dest.writeString(captionBackground);
        dest.writeFloat(captionBackgroundRadius);
        dest.writeFloat(scaleFactorX);
        dest.writeFloat(scaleFactorY);
        dest.writeFloat(rotation);
        dest.writeFloat(opacity);
        dest.writeParcelable(translation, flags);
        dest.writeString(captionFont);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptionInfo> CREATOR = new Creator<CaptionInfo>() {
        @Override
        public CaptionInfo createFromParcel(Parcel in) {
            return new CaptionInfo(in);
        }

        @Override
        public CaptionInfo[] newArray(int size) {
            return new CaptionInfo[size];
        }
    };

    /** A copy of every value. */
    public CaptionInfo clone() {
        // Writes every field, rewinds to position 0 so the constructor reads from the start, then
        // builds the copy. Without the rewind, reading would begin after the written data. The
        // PointF values are rebuilt, not shared.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new CaptionInfo(parcel);
        } finally {
            // Runs in finally, so the Parcel goes back to Android's pool even if the constructor
            // throws.
            parcel.recycle();
        }
    }

    public String getUuid() {
        return richWordUuid;
    }

    public void setUuid(String uuid) {
        // Maps null to "", so setUuid(null) followed by getUuid() gives "".
        richWordUuid = uuid == null ? "" : uuid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCaptionStyleUuid() {
        return captionStyleUuid;
    }

    public void setCaptionStyleUuid(String captionStyleUuid) {
        this.captionStyleUuid = captionStyleUuid;
    }

    public String getRichWordUuid() {
        return richWordUuid;
    }

    public void setRichWordUuid(String richWordUuid) {
        // Unlike setUuid, this stores null as given.
        this.richWordUuid = richWordUuid;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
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

    public int getCaptionZVal() {
        return captionZVal;
    }

    public void setCaptionZVal(int captionZVal) {
        this.captionZVal = captionZVal;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }

    public String getCaptionBackground() {
        return captionBackground;
    }

    public void setCaptionBackground(String captionBackground) {
        this.captionBackground = captionBackground;
    }

    public float getCaptionBackgroundRadius() {
        return captionBackgroundRadius;
    }

    public void setCaptionBackgroundRadius(float captionBackgroundRadius) {
        this.captionBackgroundRadius = captionBackgroundRadius;
    }

    public float getScaleFactorX() {
        return scaleFactorX;
    }

    public void setScaleFactorX(float scaleFactorX) {
        this.scaleFactorX = scaleFactorX;
    }

    public float getScaleFactorY() {
        return scaleFactorY;
    }

    public void setScaleFactorY(float scaleFactorY) {
        this.scaleFactorY = scaleFactorY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public PointF getTranslation() {
        return translation;
    }

    public void setTranslation(PointF translation) {
        this.translation = translation;
    }

    public String getCaptionFont() {
        return captionFont;
    }

    public void setCaptionFont(String captionFont) {
        this.captionFont = captionFont;
    }
}
