package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 自动抓拍
 * @property Enable  是否开启自动抓拍
 * @property Interval  自动抓拍时间间隔
 */
data class AutoSnapshot(
    var Enable: Int,
    var Interval: Int
) {
    /**
     * Neither Enable nor Interval is validated; any Int passes through.
     */
    override fun toString(): String {
        return "AutoSnapshot(Enable=$Enable, Interval=$Interval)"
    }
}
