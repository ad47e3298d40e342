package com.ixteto.drone.sdk.expose.module.camera

import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraStateListener
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum

/**
 * Holds the latest known camera settings. Of the setters shown, only videoEncoderConfiguration
 * notifies the listeners in list.
 */
class CameraState(val list: ArrayList<CameraStateListener>) {


    /**
     * 当前照片拍摄 所有通用设置状态
     */
    var photoTakingSettings: PhotoTakingSettings? = null

    /**
     * 当前录制 所有通用设置状态
     */
    var recordingSettings: RecordingSettings? = null
    /**
     * 当前视频流 视频编码配置
     */
    var videoEncoderConfiguration: VideoEncoderConfiguration? = null
        set(value) {
            // An equal config is ignored, so listeners are not notified again for a repeated
            // value.
            if (field != value) {
                field = value
                // Setting null stores null, sends no notice and leaves notSupportDspTips
                // unchanged.
                value?.let {
                    // The result depends on cameraType at the time of the call, so cameraType
                    // should be set before the config.
                    notSupportDspTips =
                        CameraTypeEnum.isLite(cameraType) && isNotSupportDsp(value.resolution)
                    if (notSupportDspTips) {
                        // Every listener hears the new result on each change, whether true or
                        // false.
                        list.forEach { item ->
                            item.onNotSupportDspTips(true)
                        }
                    }else{
                        list.forEach { item ->
                            item.onNotSupportDspTips(false)
                        }
                    }
                }

            }
        }

    //当前不支持dsp的分辨率列表
    private val notSupportList = arrayListOf("1920x1080p120", "5472x3076p30")

    var notSupportDspTips: Boolean = false

    var dspDecoderType : VideoEncoderEnum? = null
    /**
     * 无线参数状态
     */
    var wifiConfig:WifiConfig? = null

    /**
     * 无线开关状态
     */
    var wifiEnable = false

    /**
     * 相机当前存储 默认存储位置
     */
    var storageType: StorageTypeEnum = StorageTypeEnum.UNKNOWN

    /**
     * SD卡 状态
     */
    var sdCardStatus: CardStatusEnum = CardStatusEnum.UNKNOWN

    /**
     * Emmc状态
     */
    var emmcStatus: CardStatusEnum = CardStatusEnum.UNKNOWN

    /**
     * 当前 AEStatus 是否锁定
     */
    var aeStatus: Int = -1

    /**
     * 直播画面 方向
     */
    var liveScreenDir: Int = -1
    /**
     * 相机类型
     */
    var cameraType = CameraTypeEnum.UNKNOWN

    /**
     * HDR
     */
    var hdrStateEnum: HDRStateEnum = HDRStateEnum.DISABLE
        set(value) {
            // HDR and image colour exclude each other. Enabling HDR resets the colour to NONE, and
            // that setter stops there because NONE does not touch HDR.
            if (value != HDRStateEnum.DISABLE) {
                imageColorEnum = ImageColorEnum.NONE
            }
            field = value
        }

    /**
     * 特色影像
     */
    var imageColorEnum: ImageColorEnum = ImageColorEnum.NONE
        set(value) {
            // Likewise, a non-NONE colour disables HDR, and setting DISABLE does not call back
            // into this setter.
            if (value != ImageColorEnum.NONE) {
                hdrStateEnum = HDRStateEnum.DISABLE
            }
            field = value
        }

    /**
     * 夜景模式
     */
    var nightMode = CameraNightEnum.STAND

    /**
     * 当前 照片延时的文件格式
     */
    var timeLapseFormat: PicTypeEnum = PicTypeEnum.JPG

    private fun isNotSupportDsp(value: String): Boolean = false
}
