/*
 * Gson-mapped record of one drone flight: its number, take-off and landing times, and log entries
 * of any type.
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class DroneLogFlightRecord (
    @SerializedName("flight_number") val flightNumber: String,
    @SerializedName("landing_time") val landingTime: Long,
    @SerializedName("logs") val logs: List<Any>,
    @SerializedName("take_off_time") val takeOffTime: Long)
