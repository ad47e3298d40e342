package com.ixteto.drone.sdk.expose.module.camera.data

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
data class PhotoTakingSettings(var AEBModeSettings: AEBModeSettings, var BurstModeSettings: BurstModeSettings, var PicType: String,
                               var Resolution: String, var SingleModeSettings: SingleModeSettings, var TimelapseModeSettings: TimelapseModeSettings) {
    /**
     * Quotes PicType and Resolution; nested settings print through their own toString. A new
     * property must be added here by hand to appear.
     */
    override fun toString(): String {
        return "PhotoTakingSettings(AEBModeSettings=$AEBModeSettings, BurstModeSettings=$BurstModeSettings, PicType='$PicType', Resolution='$Resolution', SingleModeSettings=$SingleModeSettings, TimelapseModeSettings=$TimelapseModeSettings)"
    }
}
