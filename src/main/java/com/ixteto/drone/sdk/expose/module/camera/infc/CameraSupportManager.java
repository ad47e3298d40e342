/*
 * Lists the values the connected camera supports, so callers can offer valid choices before
 * calling setters on the other managers. Unlike those managers, it returns results directly rather
 * than through callbacks. Some lists depend on arguments: shutter speeds depend on photo or video
 * mode and frame rate, and ISO depends on photo or video mode and pattern. Default overloads
 * supply fps 30 and the manual-flight pattern. Per-mode lists cover HDR, personal, night, follow,
 * short video and timelapse.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * All the lists come back as ArrayList except getTimelapsePicRevolutionList, which is declared as
 * a List.
 */
public interface CameraSupportManager {
    /**
     * Work modes are returned as WorkModeInfo objects.
     */
    java.util.ArrayList<WorkModeInfo> getWorkModeList();

    /**
     * Returns CameraModeEnum values, the same type that CameraChangeManager.setCameraMode accepts.
     */
    java.util.ArrayList<CameraModeEnum> getPicModeList();

    /**
     * 获取照片分辨率
     */
    java.util.ArrayList<PicResolutionEnum> getPicResolutionList();

    /**
     * 获取视频分辨率
     */
    java.util.ArrayList<VideoResolutionEnum> getVideoResolutionList();

    /**
     * 获取视频格式列表
     */
    java.util.ArrayList<VideoTypeEnum> getVideoTypeList();

    /**
     * 获取视频编码列表
     */
    java.util.ArrayList<VideoEncoderEnum> getVideoEncoderList();

    /**
     * 获取 Picture in Video 列表
     */
    java.util.ArrayList<VideoPivEnum> getVideoPivList();

    /**
     * 获取照片格式列表
     */
    java.util.ArrayList<PicTypeEnum> getPicTypeList();

    /**
     * 获取白平衡列表
     */
    java.util.ArrayList<WhiteBalanceEnum> getWhiteBalanceList();

    /**
     * 获取快门速度
     * @param isPhoto true 照片， false 视频
     */
    java.util.ArrayList<ShutterSpeedEnum> getShutterList(boolean isPhoto, int fps);

    /**
     * 获取ISO列表
     * @param isPhoto true 照片， false 视频
     */
    java.util.ArrayList<ImageISOEnum> getImageISOList(boolean isPhoto, int pattern);

    /**
     * 光圈
     */
    java.util.ArrayList<LrisEnum> getApertureList();

    /**
     * 曝光补偿
     */
    java.util.ArrayList<EvEnum> getEvList();

    /**
     * HDR视频
     */
    java.util.ArrayList<HdrVideoRevolutionEnum> getHdrVideoRevolutionList();

    /**
     * HDR实时
     */
    java.util.ArrayList<PicResolutionEnum> getHdrPicList();

    /**
     * 个性化
     */
    java.util.ArrayList<PicResolutionEnum> getPersonalPicRevolutionList();

    /**
     * VideoResolutionEnum's PERSONAL entries carry an fpsList holding only 30.
     */
    java.util.ArrayList<VideoResolutionEnum> getPersonalVideoRevolutionList();

    /**
     * 夜景
     */
    java.util.ArrayList<PicResolutionEnum> getNightPicRevolutionList();

    /**
     * VideoResolutionEnum's single NIGHT entry is 4K, with frame rates 24, 25 and 30.
     */
    java.util.ArrayList<VideoResolutionEnum> getNightVideoRevolutionList();

    /**
     * 动态跟随
     */
    java.util.ArrayList<PicResolutionEnum> getFollowPicRevolutionList();

    /**
     * VideoResolutionEnum's FOLLOW entries carry an fpsList holding only 30.
     */
    java.util.ArrayList<VideoResolutionEnum> getFollowVideoRevolutionList();

    /**
     * 信号画质
     */
    java.util.ArrayList<VideoResolutionEnum> getShortVideoRevolutionList();

    /**
     * 定时拍
     */
    java.util.List<PicResolutionEnum> getTimelapsePicRevolutionList();

    /**
     * Calls getShutterList with fps fixed at 30. For example, getShutterList(false) gives the
     * video shutter list at 30 fps.
     */
    default java.util.ArrayList<ShutterSpeedEnum> getShutterList(boolean isPhoto) {
        return getShutterList(isPhoto, 30);
    }

    /**
     * Fills in the manual-flight pattern value for the ISO query.
     */
    default java.util.ArrayList<ImageISOEnum> getImageISOList(boolean isPhoto) {
        return getImageISOList(isPhoto, CameraPatternEnum.MANUAL_FLIGHT.getValue());
    }

    /**
     * Returns the photo ISO list for the manual-flight pattern.
     */
    default java.util.ArrayList<ImageISOEnum> getImageISOList() {
        return getImageISOList(true, CameraPatternEnum.MANUAL_FLIGHT.getValue());
    }
}
