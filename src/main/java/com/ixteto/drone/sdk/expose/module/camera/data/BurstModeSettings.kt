package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * Burst拍照模式参数
 * @property NumPhotosPerSecond  连拍张数/s
 */
data class BurstModeSettings(
    var NumPhotosPerSecond: Int
) {
    /**
     * NumPhotosPerSecond is not validated, so zero or negative values pass through.
     */
    override fun toString(): String {
        return "BurstModeSettings(NumPhotosPerSecond=$NumPhotosPerSecond)"
    }
}
