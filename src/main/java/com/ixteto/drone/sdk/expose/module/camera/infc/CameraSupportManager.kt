package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo

import java.util.ArrayList
import java.util.List

/**
 * These lists come back synchronously, unlike the callback-based managers. getShutterList defaults
 * fps to 30, the same default as setVideoResolutionAndFps. getImageISOList takes pattern as a raw
 * Int that defaults to the value of MANUAL_FLIGHT. getTimelapsePicRevolutionList returns
 * java.util.List, not ArrayList.
 */
interface CameraSupportManager {

    fun getWorkModeList(): ArrayList<WorkModeInfo>

    /**
     * This returns CameraModeEnum values, the type setCameraMode accepts.
     */
    fun getPicModeList(): ArrayList<CameraModeEnum>

    /**
     * 获取照片分辨率
     */
    fun getPicResolutionList(): ArrayList<PicResolutionEnum>

    /**
     * 获取视频分辨率
     */
    fun getVideoResolutionList(): ArrayList<VideoResolutionEnum>

    /**
     * 获取视频格式列表
     */
    fun getVideoTypeList(): ArrayList<VideoTypeEnum>

    /**
     * 获取视频编码列表
     */
    fun getVideoEncoderList(): ArrayList<VideoEncoderEnum>

    /**
     * 获取 Picture in Video 列表
     */
    fun getVideoPivList(): ArrayList<VideoPivEnum>

    /**
     * 获取照片格式列表
     */
    fun getPicTypeList(): ArrayList<PicTypeEnum>

    /**
     * 获取白平衡列表
     */
    fun getWhiteBalanceList(): ArrayList<WhiteBalanceEnum>

    /**
     * 获取快门速度
     * @param isPhoto true 照片， false 视频
     */
    fun getShutterList(isPhoto : Boolean, fps: Int = 30): ArrayList<ShutterSpeedEnum>

    /**
     * 获取ISO列表
     * @param isPhoto true 照片， false 视频
     */
    fun getImageISOList(isPhoto : Boolean = true, pattern : Int = CameraPatternEnum.MANUAL_FLIGHT.value): ArrayList<ImageISOEnum>

    /**
     * 光圈
     */
    fun getApertureList(): ArrayList<LrisEnum>

    /**
     * 曝光补偿
     */
    fun getEvList(): ArrayList<EvEnum>

    /**
     * HDR视频
     */
    fun getHdrVideoRevolutionList() : ArrayList<HdrVideoRevolutionEnum>

    /**
     * HDR实时
     */
    fun getHdrPicList() : ArrayList<PicResolutionEnum>

    /**
     * 个性化
     */
    fun getPersonalPicRevolutionList() : ArrayList<PicResolutionEnum>

    /**
     * This is the video counterpart of getPersonalPicRevolutionList.
     */
    fun getPersonalVideoRevolutionList() : ArrayList<VideoResolutionEnum>

    /**
     * 夜景
     */
    fun getNightPicRevolutionList() : ArrayList<PicResolutionEnum>

    /**
     * This is the video counterpart of getNightPicRevolutionList.
     */
    fun getNightVideoRevolutionList() : ArrayList<VideoResolutionEnum>

    /**
     * 动态跟随
     */
    fun getFollowPicRevolutionList() : ArrayList<PicResolutionEnum>

    /**
     * This is the video counterpart of getFollowPicRevolutionList.
     */
    fun getFollowVideoRevolutionList() : ArrayList<VideoResolutionEnum>

    /**
     * 信号画质
     */
    fun getShortVideoRevolutionList() : ArrayList<VideoResolutionEnum>


    /**
     * 定时拍
     */
    fun getTimelapsePicRevolutionList() : List<PicResolutionEnum>

}
