/*
 * Carries one template's catalogue data between Android components as a Parcelable, with getters
 * and setters for callers that fill it from a list. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor. A Parcel holds positions, not names, so adding, removing or reordering a field in
 * one place without the other shifts every later read.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A template of the theme list as handed to its preview: cover, name, description, duration (ms), id, package,
 * preview video and info URLs, how often it was used, shot count, aspect ratios and its ratio (an AspectRatio
 * value).
 */
public class Template implements Parcelable {
    private String coverUrl;
    private String displayName;
    private String description;
    private long duration;
    private String id;
    private String packageUrl;
    private String previewVideoUrl;
    private String infoUrl;
    private int useNum;
    private int shotsNumber;
    private String supportedAspectRatio;
    private int defaultAspectRatio;
    private int ratio;
    /**
     * Defaults to 1 only for objects built with the empty constructor. A Parcel copy takes
     * whatever value was written, including 0 if setVersion(0) was called.
     */
    private int version = 1;

    public Template() {
    }

    /**
     * Must mirror writeToParcel step by step: seven strings with the duration long in their midst,
     * then useNum and shotsNumber, the supported ratio string, and last the ints
     * defaultAspectRatio, ratio and version. A null string written by writeString reads back as
     * null.
     */
    protected Template(Parcel in) {
        coverUrl = in.readString();
        displayName = in.readString();
        description = in.readString();
        duration = in.readLong();
        id = in.readString();
        packageUrl = in.readString();
        previewVideoUrl = in.readString();
        infoUrl = in.readString();
        useNum = in.readInt();
        shotsNumber = in.readInt();
        supportedAspectRatio = in.readString();
        defaultAspectRatio = in.readInt();
        ratio = in.readInt();
        version = in.readInt();
    }

    /**
     * Writes fourteen values in a fixed order. Any change here must be made the same way in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverUrl);
        dest.writeString(displayName);
        dest.writeString(description);
        dest.writeLong(duration);
        dest.writeString(id);
        dest.writeString(packageUrl);
        dest.writeString(previewVideoUrl);
        dest.writeString(infoUrl);
        dest.writeInt(useNum);
        dest.writeInt(shotsNumber);
        dest.writeString(supportedAspectRatio);
        dest.writeInt(defaultAspectRatio);
        dest.writeInt(ratio);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild a Template from a Parcel, for example from an Intent extra.
     * newArray supplies typed arrays for Parcel array reads.
     */
    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public int getShotsNumber() {
        return shotsNumber;
    }

    public void setShotsNumber(int shotsNumber) {
        this.shotsNumber = shotsNumber;
    }

    /**
     * Kept as the raw string and passed on unchanged. No parsing or checking happens in this
     * class.
     */
    public String getSupportedAspectRatio() {
        return supportedAspectRatio;
    }

    public void setSupportedAspectRatio(String supportedAspectRatio) {
        this.supportedAspectRatio = supportedAspectRatio;
    }

    public int getDefaultAspectRatio() {
        return defaultAspectRatio;
    }

    public void setDefaultAspectRatio(int defaultAspectRatio) {
        this.defaultAspectRatio = defaultAspectRatio;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
