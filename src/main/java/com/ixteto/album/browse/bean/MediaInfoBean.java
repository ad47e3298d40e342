/*
 * Carries the technical details of one photo or video between screens as a Parcelable. Setters
 * fill it, writeToParcel flattens the ten fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Size is held both as
 * the dimension string and as width and height ints.
 */
package com.ixteto.album.browse.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the info dialog shows about a file: from ffprobe for a video, from EXIF for a photo.
 * Duration is in milliseconds; the texts stay null when unknown.
 */
public class MediaInfoBean implements Parcelable {
    private String dimension;
    private String captureFrameRate;
    private String aperture;
    private String iso;
    private String focalLength;
    private String shutter;
    private String encodingFormat;
    /**
     * 0 until set.
     */
    private long duration;
    /**
     * Pixel sizes; both stay 0 until set.
     */
    private int width;
    private int height;

    public MediaInfoBean() {
    }

    /**
     * Reads must follow writeToParcel field for field: seven strings, then the long, then two
     * ints. A field added to one side but not the other shifts every read after it.
     */
    protected MediaInfoBean(Parcel in) {
        dimension = in.readString();
        captureFrameRate = in.readString();
        aperture = in.readString();
        iso = in.readString();
        focalLength = in.readString();
        shutter = in.readString();
        encodingFormat = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null, so unknown texts come back as null.
        dest.writeString(dimension);
        dest.writeString(captureFrameRate);
        dest.writeString(aperture);
        dest.writeString(iso);
        dest.writeString(focalLength);
        dest.writeString(shutter);
        dest.writeString(encodingFormat);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; newArray serves typed array unparceling.
     */
    public static final Creator<MediaInfoBean> CREATOR = new Creator<MediaInfoBean>() {
        @Override
        public MediaInfoBean createFromParcel(Parcel in) {
            return new MediaInfoBean(in);
        }

        @Override
        public MediaInfoBean[] newArray(int size) {
            return new MediaInfoBean[size];
        }
    };

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getCaptureFrameRate() {
        return captureFrameRate;
    }

    public void setCaptureFrameRate(String captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
    }

    public String getAperture() {
        return aperture;
    }

    public void setAperture(String aperture) {
        this.aperture = aperture;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public String getShutter() {
        return shutter;
    }

    public void setShutter(String shutter) {
        this.shutter = shutter;
    }

    public String getEncodingFormat() {
        return encodingFormat;
    }

    public void setEncodingFormat(String encodingFormat) {
        this.encodingFormat = encodingFormat;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
