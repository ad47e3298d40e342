package com.ixteto.drone.sdk.expose.module.gimbal.data

/**
 * Speeds are in hundredths of a degree per second, so 1000 means 10°/s.
 */
data class GimbalAngleSpeedSetInfo(

    /* 俯仰角 单位 0.01°/s */
    private val PitchSpeed: Int,

    /* 设备端无意义，保存为0 */
    private val RollSpeed: Int,

    /* 航向角 单位 0.01°/s */
    private val YawSpeed: Int
) {
    fun getPitchSpeed() = PitchSpeed
    fun getRollSpeed() = RollSpeed
    fun getYawSpeed() = YawSpeed

}
