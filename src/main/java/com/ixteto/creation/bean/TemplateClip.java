/*
 * Carries one chosen medium between components as a Parcelable, including the album item it came
 * from as a nested Parcelable. The Parcel constructor and writeToParcel handle the five fields in
 * the same order, so a change to one must be matched in the other.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixteto.album.gallery.bean.MaterialBean;

/**
 * A medium picked to replace a template shot: its file, the album item it came from, its duration and media
 * type (2: video), on the template's first video track.
 */
public class TemplateClip implements Parcelable {
    private String filePath;
    private long duration;
    private int mediaType;
    private int trackIndex;
    private MaterialBean data;

    public TemplateClip() {
    }

    protected TemplateClip(Parcel in) {
        filePath = in.readString();
        duration = in.readLong();
        mediaType = in.readInt();
        trackIndex = in.readInt();
        // The MaterialBean class loader is needed so the nested item can be rebuilt. A null data
        // written by writeParcelable reads back as null.
        data = in.readParcelable(MaterialBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeLong(duration);
        dest.writeInt(mediaType);
        dest.writeInt(trackIndex);
        // Passes the same flags on, so the nested item is written under the same rules as this
        // object.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateClip> CREATOR = new Creator<TemplateClip>() {
        @Override
        public TemplateClip createFromParcel(Parcel in) {
            return new TemplateClip(in);
        }

        @Override
        public TemplateClip[] newArray(int size) {
            return new TemplateClip[size];
        }
    };


    public MaterialBean getData() {
        return data;
    }

    public void setData(MaterialBean data) {
        this.data = data;
    }

    /** The album type of the medium (1 picture, 2 video), as the picker's limit takes it. */
    public int getType() {
        // Reads the same field as getMediaType, so setMediaType changes both results.
        return mediaType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }
}
