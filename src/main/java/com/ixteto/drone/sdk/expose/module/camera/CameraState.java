/*
 * Stores the last value a caller gave for each camera setting. Most setters just replace one
 * field, while the encoder, HDR and colour setters also change other fields. Enum fields start at
 * UNKNOWN, DISABLE, NONE, STAND or JPG, and the two ints start at -1. The three settings objects,
 * dspDecoderType and wifiConfig start null.
 */
package com.ixteto.drone.sdk.expose.module.camera;

import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings;
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings;
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig;
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraStateListener;
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Holds the latest known camera settings. Of the setters shown, only videoEncoderConfiguration
 * notifies the listeners in list.
 */
public class CameraState {
    private final List<CameraStateListener> list;

    /** 当前照片拍摄 所有通用设置状态 */
    private PhotoTakingSettings photoTakingSettings;
    /** 当前录制 所有通用设置状态 */
    private RecordingSettings recordingSettings;
    /** 当前视频流 视频编码配置 */
    private VideoEncoderConfiguration videoEncoderConfiguration;
    //当前不支持dsp的分辨率列表
    private final List<String> notSupportList = Arrays.asList("1920x1080p120", "5472x3076p30");
    /**
     * Written by setVideoEncoderConfiguration on each non-null change, and also directly by
     * setNotSupportDspTips, which notifies no listener; whichever write comes last wins.
     */
    private boolean notSupportDspTips = false;
    private VideoEncoderEnum dspDecoderType;
    private WifiConfig wifiConfig;
    private boolean wifiEnable = false;
    private StorageTypeEnum storageType = StorageTypeEnum.UNKNOWN;
    private CardStatusEnum sdCardStatus = CardStatusEnum.UNKNOWN;
    private CardStatusEnum emmcStatus = CardStatusEnum.UNKNOWN;
    private int aeStatus = -1;
    private int liveScreenDir = -1;
    private CameraTypeEnum cameraType = CameraTypeEnum.UNKNOWN;
    private HDRStateEnum hdrStateEnum = HDRStateEnum.DISABLE;
    private ImageColorEnum imageColorEnum = ImageColorEnum.NONE;
    private CameraNightEnum nightMode = CameraNightEnum.STAND;
    private PicTypeEnum timeLapseFormat = PicTypeEnum.JPG;

    /**
     * Keeps the given list itself rather than a copy, so listeners the owner adds or removes later
     * are reached by the next encoder update; getList returns that same list.
     */
    public CameraState(List<CameraStateListener> list) {
        this.list = list;
    }

    public List<CameraStateListener> getList() {
        return list;
    }

    public PhotoTakingSettings getPhotoTakingSettings() {
        return photoTakingSettings;
    }

    public void setPhotoTakingSettings(PhotoTakingSettings photoTakingSettings) {
        this.photoTakingSettings = photoTakingSettings;
    }

    public RecordingSettings getRecordingSettings() {
        return recordingSettings;
    }

    public void setRecordingSettings(RecordingSettings recordingSettings) {
        this.recordingSettings = recordingSettings;
    }

    public VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return videoEncoderConfiguration;
    }

    /**
     * An equal config is ignored, so listeners are not notified again for a repeated value.
     * Setting null stores null, sends no notice and leaves notSupportDspTips unchanged. The result
     * depends on cameraType at the time of the call, so cameraType should be set before the
     * config; every listener hears the new result on each change, whether true or false.
     */
    public void setVideoEncoderConfiguration(VideoEncoderConfiguration value) {
        // Objects.equals treats two nulls as equal, so setting null twice in a row does nothing
        // the second time.
        if (Objects.equals(videoEncoderConfiguration, value)) {
            return;
        }
        videoEncoderConfiguration = value;
        // The null check guards value.getResolution() on the next line.
        if (value != null) {
            // isLite is checked first, so for a non-lite cameraType the flag becomes false and the
            // resolution is never read.
            notSupportDspTips = CameraTypeEnum.Companion.isLite(cameraType) && isNotSupportDsp(value.getResolution());
            // Listeners run on the caller's thread, in list order, before this method returns.
            for (CameraStateListener item : list) {
                item.onNotSupportDspTips(notSupportDspTips);
            }
        }
    }

    public boolean getNotSupportDspTips() {
        return notSupportDspTips;
    }

    public void setNotSupportDspTips(boolean notSupportDspTips) {
        this.notSupportDspTips = notSupportDspTips;
    }

    public VideoEncoderEnum getDspDecoderType() {
        return dspDecoderType;
    }

    public void setDspDecoderType(VideoEncoderEnum dspDecoderType) {
        this.dspDecoderType = dspDecoderType;
    }

    public WifiConfig getWifiConfig() {
        return wifiConfig;
    }

    public void setWifiConfig(WifiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    public boolean getWifiEnable() {
        return wifiEnable;
    }

    public void setWifiEnable(boolean wifiEnable) {
        this.wifiEnable = wifiEnable;
    }

    /**
     * Storage, SD card and eMMC fields start at UNKNOWN and are replaced without checks, so a null
     * passed in is stored and later returned.
     */
    public StorageTypeEnum getStorageType() {
        return storageType;
    }

    public void setStorageType(StorageTypeEnum storageType) {
        this.storageType = storageType;
    }

    public CardStatusEnum getSdCardStatus() {
        return sdCardStatus;
    }

    public void setSdCardStatus(CardStatusEnum sdCardStatus) {
        this.sdCardStatus = sdCardStatus;
    }

    public CardStatusEnum getEmmcStatus() {
        return emmcStatus;
    }

    public void setEmmcStatus(CardStatusEnum emmcStatus) {
        this.emmcStatus = emmcStatus;
    }

    public int getAeStatus() {
        return aeStatus;
    }

    /**
     * aeStatus and liveScreenDir accept any int, including the -1 they start with.
     */
    public void setAeStatus(int aeStatus) {
        this.aeStatus = aeStatus;
    }

    public int getLiveScreenDir() {
        return liveScreenDir;
    }

    public void setLiveScreenDir(int liveScreenDir) {
        this.liveScreenDir = liveScreenDir;
    }

    public CameraTypeEnum getCameraType() {
        return cameraType;
    }

    /**
     * Changing the type alone does not recompute notSupportDspTips; the new type only counts on
     * the next encoder config that differs from the stored one.
     */
    public void setCameraType(CameraTypeEnum cameraType) {
        this.cameraType = cameraType;
    }

    public HDRStateEnum getHdrStateEnum() {
        return hdrStateEnum;
    }

    /**
     * HDR and image colour exclude each other. Enabling HDR resets the colour to NONE, and that
     * setter stops there because NONE does not touch HDR.
     */
    public void setHdrStateEnum(HDRStateEnum value) {
        // Example: setting any value other than DISABLE first calls setImageColorEnum(NONE), which
        // skips its own branch and stores NONE, and then stores the HDR value. Setting DISABLE
        // leaves the colour as it was.
        if (value != HDRStateEnum.DISABLE) {
            setImageColorEnum(ImageColorEnum.NONE);
        }
        hdrStateEnum = value;
    }

    public ImageColorEnum getImageColorEnum() {
        return imageColorEnum;
    }

    /** Likewise, a non-NONE colour disables HDR, and setting DISABLE does not call back here. */
    public void setImageColorEnum(ImageColorEnum value) {
        // Example: setting any colour other than NONE first stores DISABLE through
        // setHdrStateEnum, whose branch is skipped for DISABLE, and then stores the colour. The
        // mutual calls therefore never go more than one level deep.
        if (value != ImageColorEnum.NONE) {
            setHdrStateEnum(HDRStateEnum.DISABLE);
        }
        imageColorEnum = value;
    }

    public CameraNightEnum getNightMode() {
        return nightMode;
    }

    public void setNightMode(CameraNightEnum nightMode) {
        this.nightMode = nightMode;
    }

    public PicTypeEnum getTimeLapseFormat() {
        return timeLapseFormat;
    }

    public void setTimeLapseFormat(PicTypeEnum timeLapseFormat) {
        this.timeLapseFormat = timeLapseFormat;
    }

    private boolean isNotSupportDsp(String value) {
        return false;
    }
}
