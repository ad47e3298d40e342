package com.ixteto.drone.sdk.expose.module.camera

import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.AlbumManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraConnectListener
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSettingManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraStateListener
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager
import com.ixteto.drone.sdk.expose.module.camera.infc.PanoramaManager
import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ThermalImageryManager
import com.ixteto.drone.sdk.expose.module.camera.infc.TimeLapseManager
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum

/**
 * This is the entry point to one camera's managers, listeners and cached state. isConnected
 * returns Boolean?, so callers must handle null separately from false. getCameraStatus and
 * getCameraState are distinct: the latter returns the CameraState holder of settings.
 */
interface Camera {
    /**
     * 查询相机类型
     */
    fun getCameraType(): CameraTypeEnum

    /**
     * 获取存储管理
     */
    fun getAlbumManager(): AlbumManager

    /**
     * 获取相机设置
     */
    fun getCameraSettingManager(): CameraSettingManager

    /**
     * 获取相机命令管理器
     */
    fun getCameraCmdManager(): CameraCmdManager

    /**
     * 获取录像管理
     */
    fun getRecordManager(): RecordManager

    /**
     * 获取延时摄影管理
     */
    fun getTimeLapseManager(): TimeLapseManager

    /**
     * 获取全景管理
     */
    fun getPanoramaManager(): PanoramaManager

    /**
     * 获取热红外摄影管理器
     */
    fun getThermalImageryManager(): ThermalImageryManager

    /**
     * 设置相机参数状态监听
     */
    fun addCameraStateListener(listener: CameraStateListener)

    /**
     * 移除相机参数监听器
     */
    fun removeCameraStateListener(listener: CameraStateListener)

    /**
     * 设置相机连接状态监听
     */
    fun addCameraConnectListener(listener: CameraConnectListener)

    /**
     * 移除相机连接监听器
     */
    fun removeCameraConnectListener(listener: CameraConnectListener)

    /**
     * 获取相机状态
     */
    fun getCameraState(): CameraState

    /**
     * 初始化相机设置
     */
    fun initCameraState()

    /**
     * 获取当前相机模块是否连接上
     */
    fun isConnected(): Boolean?

    /**
     * 获取相机限制 工作模式/录制态/拍照态...
     */
    fun getCameraStatus(): CameraStatus

    /**
     * 获取上报管理器
     */
    fun getReportedManager(): ReportedManager

    /**
     * 获取相机支持的特性
     */
    fun getCameraSupportManager(): CameraSupportManager

    /**
     * 修改DSP编码的类型
     */
    fun updateDspEncoder(encoding: VideoEncoderEnum)

    /**
     * 获取拍摄参数限制
     */
    fun paramLimit(): Boolean

}
