package com.ixteto.drone.sdk.expose.module.gimbal.data

/**
 * Single-axis reading: one angle and one rate, unlike GimbalAngle's three axes.
 */
data class Gimbal4thAngle(
    val Timestamp: Long,  //时间戳
    val GimbalState: Int, //云台状态
    val Angle: Float, // 欧拉角
    val AngleRate: Float //转动速度
)
