/*
 * Describes one clip: its file and origin file, place on the timeline and range in the file,
 * speed, volume, filter, rotation, and a set of colour and effect values. All of these are written
 * to and read from a Parcel in the same order. clone is that Parcel round trip with the
 * VideoClipFxInfo put back as the same object, so copies share filter state, and cloneData is the
 * same call. trimIn and trimOut change only through changeTrimIn and changeTrimOut, or when read
 * from a Parcel.
 */
package com.ixteto.creation.edit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixteto.creation.bean.ChangeSpeedCurveInfo;
import com.ixteto.creation.edit.filter.VideoClipFxInfo;

/**
 * One clip of the free editor: its file, its range of the file (trimIn/trimOut, microseconds; trimOut -1
 * is the end of the file), where it lies on the timeline (inPoint/outPoint), its speed or speed curve,
 * volume, filter and colour adjustments. Saved in drafts (Gson) and passed between screens (Parcel).
 */
public class ClipInfo implements Parcelable {
    private String filePath;
    private String originPath;
    private int mediaType;
    private BackGroundInfo backGroundInfo;
    private long inPoint;
    private long outPoint;
    private long trimIn;
    /**
     * At -1 a new clip covers up to the end of the file until changeTrimOut is called.
     */
    private long trimOut = -1;
    private long originClipDuration;
    /**
     * Speed 1 and volume 1 are the starting values for a new clip.
     */
    private float speed = 1f;
    /**
     * Null means constant speed; otherwise it holds the speed text taken from a
     * ChangeSpeedCurveInfo.
     */
    private String curveSpeedString;
    private float volume = 1f;
    private VideoClipFxInfo videoClipFxInfo;
    private int rotation;
    private boolean convert;
    private float brightnessVal;
    private float contrastVal;
    private float saturationVal;
    private float highLight;
    private float shadow;
    private float sharpenVal;
    private float temperature;
    private float tint;
    private float fade;
    private float vignetteVal;
    private float density;
    private float denoiseDensity;

    public ClipInfo() {
    }

    /**
     * Must mirror writeToParcel one field at a time, including the nested Parcelables and the
     * boolean stored as a byte.
     */
    protected ClipInfo(Parcel in) {
        filePath = in.readString();
        originPath = in.readString();
        mediaType = in.readInt();
        backGroundInfo = in.readParcelable(BackGroundInfo.class.getClassLoader());
        inPoint = in.readLong();
        outPoint = in.readLong();
        trimIn = in.readLong();
        trimOut = in.readLong();
        originClipDuration = in.readLong();
        speed = in.readFloat();
        curveSpeedString = in.readString();
        volume = in.readFloat();
        // Reads a new VideoClipFxInfo through its class loader, or null if none was written. clone
        // replaces this object right after.
        videoClipFxInfo = in.readParcelable(VideoClipFxInfo.class.getClassLoader());
        rotation = in.readInt();
        // Any non-zero byte reads as true. writeToParcel writes only 1 or 0.
        convert = in.readByte() != 0;
        brightnessVal = in.readFloat();
        contrastVal = in.readFloat();
        saturationVal = in.readFloat();
        highLight = in.readFloat();
        shadow = in.readFloat();
        sharpenVal = in.readFloat();
        temperature = in.readFloat();
        tint = in.readFloat();
        fade = in.readFloat();
        vignetteVal = in.readFloat();
        density = in.readFloat();
        denoiseDensity = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(originPath);
        dest.writeInt(mediaType);
        dest.writeParcelable(backGroundInfo, flags);
        dest.writeLong(inPoint);
        dest.writeLong(outPoint);
        dest.writeLong(trimIn);
        dest.writeLong(trimOut);
        dest.writeLong(originClipDuration);
        dest.writeFloat(speed);
        dest.writeString(curveSpeedString);
        dest.writeFloat(volume);
        dest.writeParcelable(videoClipFxInfo, flags);
        dest.writeInt(rotation);
        // Parcel writes the boolean as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (convert ? 1 : 0));
        dest.writeFloat(brightnessVal);
        dest.writeFloat(contrastVal);
        dest.writeFloat(saturationVal);
        dest.writeFloat(highLight);
        dest.writeFloat(shadow);
        dest.writeFloat(sharpenVal);
        dest.writeFloat(temperature);
        dest.writeFloat(tint);
        dest.writeFloat(fade);
        dest.writeFloat(vignetteVal);
        dest.writeFloat(density);
        dest.writeFloat(denoiseDensity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClipInfo> CREATOR = new Creator<ClipInfo>() {
        @Override
        public ClipInfo createFromParcel(Parcel in) {
            return new ClipInfo(in);
        }

        @Override
        public ClipInfo[] newArray(int size) {
            return new ClipInfo[size];
        }
    };

    /** A copy of every value; the filter info object is shared. */
    public ClipInfo clone() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            ClipInfo copy = new ClipInfo(parcel);
            // The round trip made a separate VideoClipFxInfo, and this puts the original back.
            // After this line copy.getVideoClipFxInfo() == getVideoClipFxInfo() is true, so a
            // filter change on either clip shows on both.
            copy.videoClipFxInfo = videoClipFxInfo;
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    public ClipInfo cloneData() {
        // Gives the same result as clone, with the same shared filter object.
        return clone();
    }

    /** Goes back to the file the clip was made from (after a reversed copy was used). */
    public void revertFilePath() {
        // When originPath is null the clip keeps its current file; otherwise filePath takes
        // originPath's value.
        if (originPath != null) {
            filePath = originPath;
        }
    }

    public void changeTrimIn(long trimIn) {
        // No range check is made here or in changeTrimOut, so the values are stored exactly as
        // given.
        this.trimIn = trimIn;
    }

    public void changeTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    /** Sets the speed curve, or with null goes back to the constant speed. */
    public void setCurveSpeed(ChangeSpeedCurveInfo curveInfo) {
        // A null argument clears the curve. Otherwise the curve's current speed string is stored,
        // so later reassigning curveInfo.speed does not reach this clip.
        curveSpeedString = curveInfo == null ? null : curveInfo.speed;
    }

    public String getCurveSpeedString() {
        return curveSpeedString;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public BackGroundInfo getBackGroundInfo() {
        return backGroundInfo;
    }

    public void setBackGroundInfo(BackGroundInfo backGroundInfo) {
        this.backGroundInfo = backGroundInfo;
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

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getOriginClipDuration() {
        return originClipDuration;
    }

    public void setOriginClipDuration(long originClipDuration) {
        this.originClipDuration = originClipDuration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public VideoClipFxInfo getVideoClipFxInfo() {
        return videoClipFxInfo;
    }

    public void setVideoClipFxInfo(VideoClipFxInfo videoClipFxInfo) {
        this.videoClipFxInfo = videoClipFxInfo;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isConvert() {
        return convert;
    }

    public void setConvert(boolean convert) {
        this.convert = convert;
    }

    public float getBrightnessVal() {
        return brightnessVal;
    }

    public void setBrightnessVal(float brightnessVal) {
        this.brightnessVal = brightnessVal;
    }

    public float getContrastVal() {
        return contrastVal;
    }

    public void setContrastVal(float contrastVal) {
        this.contrastVal = contrastVal;
    }

    public float getSaturationVal() {
        return saturationVal;
    }

    public void setSaturationVal(float saturationVal) {
        this.saturationVal = saturationVal;
    }

    public float getHighLight() {
        return highLight;
    }

    public void setHighLight(float highLight) {
        this.highLight = highLight;
    }

    public float getShadow() {
        return shadow;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    public float getSharpenVal() {
        return sharpenVal;
    }

    public void setSharpenVal(float sharpenVal) {
        this.sharpenVal = sharpenVal;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getTint() {
        return tint;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public float getFade() {
        return fade;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public float getVignetteVal() {
        return vignetteVal;
    }

    public void setVignetteVal(float vignetteVal) {
        this.vignetteVal = vignetteVal;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public float getDenoiseDensity() {
        return denoiseDensity;
    }

    public void setDenoiseDensity(float denoiseDensity) {
        this.denoiseDensity = denoiseDensity;
    }
}
