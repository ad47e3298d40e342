/*
 * Gimbal attitude report with state, pitch, yaw and roll angles and their speeds, mapped by Gson
 * to the capitalized keys.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

import com.google.gson.annotations.SerializedName

/**
 * Only gimbalState is var, so it can change after parsing; timestamp is a Float here.
 */
data class GimbalAngle(
    @SerializedName("Timestamp") val timestamp: Float,
    @SerializedName("GimbalState") var gimbalState: Int,
    @SerializedName("Pitch") val pitch: Float,
    @SerializedName("Yaw") val yaw: Float,
    @SerializedName("Roll") val roll: Float,
    @SerializedName("PitchSpeed") val pitchSpeed: Float,
    @SerializedName("YawSpeed") val yawSpeed: Float,
    @SerializedName("RollSpeed") val rollSpeed: Float
)
