package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * AEB拍照模式相关参数
 * @property NumPhotosAtOnce  一次拍摄数量
 */
data class AEBModeSettings(
    var NumPhotosAtOnce: Int
)
