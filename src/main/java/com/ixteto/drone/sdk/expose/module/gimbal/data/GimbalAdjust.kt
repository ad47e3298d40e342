package com.ixteto.drone.sdk.expose.module.gimbal.data

/**
 * Field order roll, pitch, yaw matters for positional construction and destructuring.
 */
data class GimbalAdjust(
    val roll: Float, //横滚
    val pitch: Float, //俯仰
    val yaw: Float, //偏航
)
