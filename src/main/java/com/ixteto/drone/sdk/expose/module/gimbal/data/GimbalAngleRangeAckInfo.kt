/*
 * Gimbal angle limits as Double min/max pairs for pitch, roll and yaw.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

data class GimbalAngleRangeAckInfo(
    val PitchMax: Double,
    val PitchMin: Double,
    val RollMax: Double,
    val RollMin: Double,
    val YawMax: Double,
    val YawMin: Double
)
