/*
 * Angle limits held as Int min/max pairs for pitch, yaw and roll.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

data class GimbalAngleRangeImpl(
    val PitchMin: Int,
    val PitchMax: Int,
    val YawMin: Int,
    val YawMax: Int,
    val RollMin: Int,
    val RollMax: Int
)
