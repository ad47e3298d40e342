package com.ixteto.drone.sdk.expose.module.gimbal.data

data class GimbalAngle(
    val Timestamp: Float,
    var GimbalState: Int,
    val Pitch: Float,
    val Yaw: Float,
    val Roll: Float,
    val PitchSpeed: Float,
    val YawSpeed: Float,
    val RollSpeed: Float
)
