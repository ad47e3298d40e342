/*
 * Carries one GPS report that Gson maps from capitalised JSON keys, and turns its fix type and
 * horizontal accuracy into a signal level. The level is recomputed on every call to getGpsLevel or
 * read of gpsLevel and is never cached, so it always matches the current field values.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

class GPSInfoInternal {
    @SerializedName("Timestamp")
    var timestamp: Long = 0L

    @SerializedName("SatellitesVisible")
    var gpsCount: Int = 0

    @SerializedName("FixType")
    var fixType: Int = 0

    /**
     * Starts at DEFAULT_LONG_LAT_VALUE rather than 0. Gson keeps that value when the key is
     * missing from the JSON.
     */
    @SerializedName("Latitude")
    var latitude: Int = DEFAULT_LONG_LAT_VALUE

    @SerializedName("Longitude")
    var longitude: Int = DEFAULT_LONG_LAT_VALUE

    @SerializedName("Altitude")
    var altitude = 0

    @SerializedName("HeightMeanSeaLevel")
    var heightMeanSeaLevel = 0

    @SerializedName("VelocityNorth")
    var velocityNorth = 0

    @SerializedName("VelocityEast")
    var velocityEast = 0

    @SerializedName("VelocityDown")
    var velocityDown = 0

    @SerializedName("GPSSpeed")
    var gPSSpeed = 0

    @SerializedName("HorizontalAccuracy")
    var horizontalAccuracy = 0

    @SerializedName("VerticalAccuracy")
    var verticalAccuracy = 0

    @SerializedName("SpeedAccurary")
    var speedAccurary = 0

    @SerializedName("TimeUsec")
    var timeUsec = 0f

    @SerializedName("VelNedValid")
    var velNedValid = 0


    override fun toString(): String {
        return "Timestamp:${timestamp} Lat:${latitude} Lon:${longitude} Alt:${altitude} hmsl:${heightMeanSeaLevel} " +
                "VelocityNorth:${velocityNorth} VelocityEast:${velocityEast} VelocityDown:${velocityDown} " +
                "GPSSpeed:${gPSSpeed} HorizontalAccuracy:${horizontalAccuracy} VerticalAccuracy:${verticalAccuracy} " +
                "SpeedAccurary:${speedAccurary} TimeUsec:${timeUsec} VelNedValid:${velNedValid}" +
                ", Fixtype : ${fixType}, SatellitesVisible : $gpsCount"
    }

    /**
     * Signal level from -1 (no 3D fix) up to 5, derived from the horizontal accuracy in metres.
     */
    fun getGpsLevel(): Int {
        // Fix types 0 to 2 return -1 whatever the accuracy is.
        if (fixType < 3) {
            return -1
        }

        // The accuracy is divided by 1000 before the comparisons, so 3000 becomes 3.0. That is
        // below 3.925 but at least 2.85, so it gives level 2.
        val gpsAccuracy: Float = horizontalAccuracy.toFloat() / 1000f
        return when {
            // Level 0 needs a fix type above 3. With fix type exactly 3, an accuracy of 6000 skips
            // this branch and gives level 1.
            gpsAccuracy.compareTo(5.0f) >= 0 && fixType != 3 -> {
                0
            }
            gpsAccuracy.compareTo(3.925f) >= 0 -> {
                1
            }
            gpsAccuracy.compareTo(2.85f) >= 0 -> {
                2
            }
            gpsAccuracy.compareTo(1.775f) >= 0 -> {
                3
            }
            gpsAccuracy.compareTo(0.7f) >= 0 -> {
                4
            }
            else -> {
                5
            }
        }
    }

    /**
     * JvmName stops this getter from clashing on the JVM with the getGpsLevel function above. Java
     * callers use gpsLevel() instead.
     */
    val gpsLevel: Int @JvmName("gpsLevel") get() = getGpsLevel()

    companion object {
        const val DEFAULT_LONG_LAT_VALUE = -1000
    }
}
