package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/**
 * Attitude of the aircraft as sent by the flight controller (radians); roll, pitch and yaw give it
 * in degrees.
 */
class AttitudeInfoInternal {
    @SerializedName("Timestamp")
    var timestamp: Long = 0L

    @SerializedName("Roll")
    var originalRoll: Double = 0.0

    @SerializedName("Pitch")
    var originalPitch: Double = 0.0

    @SerializedName("Yaw")
    var originalYaw: Double = 0.0

    val roll: Double
        get() = Math.toDegrees(originalRoll)

    val pitch: Double
        get() = Math.toDegrees(originalPitch)

    val yaw: Double
        get() = Math.toDegrees(originalYaw)

    override fun toString(): String {
        return "Timestamp:$timestamp Roll:$originalRoll Pitch:$originalPitch Yaw:$originalYaw"
    }
}
