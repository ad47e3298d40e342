package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/**
 * Position report of the flight controller: the drone and its home point in degrees, height above
 * take-off in metres, speeds in m/s and the distance from home in metres.
 */
class LocalCoordinateInfoImpl {
    @SerializedName("Latitude")
    var latitude: Double = 0.0

    @SerializedName("Longitude")
    var longitude: Double = 0.0

    @SerializedName("Altitude")
    var altitude_2: Float = 0f

    @SerializedName("HomeLatitude")
    var homeLatitude: Double = 0.0

    @SerializedName("HomeLongitude")
    var homeLongitude: Double = 0.0

    @SerializedName("HomeAltitude")
    var homeAltitude: Double = 0.0

    @SerializedName("XSpeed")
    var xSpeed: Float = 0f

    @SerializedName("YSpeed")
    var ySpeed: Float = 0f

    @SerializedName("ZSpeed")
    var zSpeed: Float = 0f

    @SerializedName("Distance")
    var distance: Int = 0

    /** Horizontal speed. */
    val speed: Float
        get() = Math.sqrt((xSpeed * xSpeed + ySpeed * ySpeed).toDouble()).toFloat()

    override fun toString(): String {
        return "Lat:$latitude Lon:$longitude Alt:$altitude_2 Home:$homeLatitude,$homeLongitude,$homeAltitude " +
                "Speed:$xSpeed,$ySpeed,$zSpeed Distance:$distance"
    }
}
