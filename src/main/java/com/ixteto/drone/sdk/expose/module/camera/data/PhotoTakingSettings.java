/*
 * Groups the photo-taking settings into one mutable object: nested AEB, burst, single and
 * timelapse mode settings, plus picture type and resolution strings. Each nested object is held by
 * reference, so equality and hashing go into the nested classes' own equals and hashCode, and
 * toString embeds their text. No field is required, and any of them may be null.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/**
 * 拍照参数设置
 * @property AEBModeSettings AEBModeSettings AEB设置
 * @property BurstModeSettings BurstModeSettings 连拍模式设置
 * @property PicType String 照片类型
 * @property Resolution String 照片分辨率
 * @property SingleModeSettings SingleModeSettings 单拍模式设置
 * @property TimelapseModeSettings TimelapseModeSettings 延时摄影模式设置
 * @constructor
 */
public class PhotoTakingSettings {
    /**
     * Each field shares its name with its type, and Java prefers the variable in an ambiguous
     * name. Inside this class, AEBModeSettings.x in an expression would refer to the field, not
     * the class.
     */
    private AEBModeSettings AEBModeSettings;
    private BurstModeSettings BurstModeSettings;
    private String PicType;
    private String Resolution;
    private SingleModeSettings SingleModeSettings;
    private TimelapseModeSettings TimelapseModeSettings;

    /**
     * Stores all six references as given, so the nested objects are shared with the caller. A
     * later call such as setNumPhotosAtOnce on the passed AEBModeSettings changes this object's
     * equals, hashCode and toString.
     */
    public PhotoTakingSettings(AEBModeSettings AEBModeSettings, BurstModeSettings BurstModeSettings, String PicType, String Resolution, SingleModeSettings SingleModeSettings, TimelapseModeSettings TimelapseModeSettings) {
        this.AEBModeSettings = AEBModeSettings;
        this.BurstModeSettings = BurstModeSettings;
        this.PicType = PicType;
        this.Resolution = Resolution;
        this.SingleModeSettings = SingleModeSettings;
        this.TimelapseModeSettings = TimelapseModeSettings;
    }

    public AEBModeSettings getAEBModeSettings() {
        return AEBModeSettings;
    }

    public void setAEBModeSettings(AEBModeSettings AEBModeSettings) {
        this.AEBModeSettings = AEBModeSettings;
    }

    public BurstModeSettings getBurstModeSettings() {
        return BurstModeSettings;
    }

    public void setBurstModeSettings(BurstModeSettings BurstModeSettings) {
        this.BurstModeSettings = BurstModeSettings;
    }

    public String getPicType() {
        return PicType;
    }

    public void setPicType(String PicType) {
        this.PicType = PicType;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String Resolution) {
        this.Resolution = Resolution;
    }

    public SingleModeSettings getSingleModeSettings() {
        return SingleModeSettings;
    }

    public void setSingleModeSettings(SingleModeSettings SingleModeSettings) {
        this.SingleModeSettings = SingleModeSettings;
    }

    public TimelapseModeSettings getTimelapseModeSettings() {
        return TimelapseModeSettings;
    }

    public void setTimelapseModeSettings(TimelapseModeSettings TimelapseModeSettings) {
        this.TimelapseModeSettings = TimelapseModeSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoTakingSettings)) return false;
        PhotoTakingSettings that = (PhotoTakingSettings) o;
        // A null nested setting matches only null in the same slot, and non-null ones use their
        // own equals. For example, two separate AEBModeSettings with NumPhotosAtOnce 3 count as
        // equal.
        return java.util.Objects.equals(AEBModeSettings, that.AEBModeSettings) && java.util.Objects.equals(BurstModeSettings, that.BurstModeSettings) && java.util.Objects.equals(PicType, that.PicType) && java.util.Objects.equals(Resolution, that.Resolution) && java.util.Objects.equals(SingleModeSettings, that.SingleModeSettings) && java.util.Objects.equals(TimelapseModeSettings, that.TimelapseModeSettings);
    }

    @Override
    public int hashCode() {
        // Objects.hash counts a null as 0, so an instance with all six fields null still hashes
        // without error.
        return java.util.Objects.hash(AEBModeSettings, BurstModeSettings, PicType, Resolution, SingleModeSettings, TimelapseModeSettings);
    }

    @Override
    public String toString() {
        // Nested settings print through their own toString, for example
        // AEBModeSettings=AEBModeSettings(NumPhotosAtOnce=3), and null ones print as null.
        return "PhotoTakingSettings(" + "AEBModeSettings=" + AEBModeSettings + ", " + "BurstModeSettings=" + BurstModeSettings + ", " + "PicType=" + PicType + ", " + "Resolution=" + Resolution + ", " + "SingleModeSettings=" + SingleModeSettings + ", " + "TimelapseModeSettings=" + TimelapseModeSettings + ")";
    }
}
