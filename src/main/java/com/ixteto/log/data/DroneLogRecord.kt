/*
 * Gson-mapped record of one drone power cycle, linking its flights, log files and remote controls
 * to the drone's model, serial number and power-on and power-off times.
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class DroneLogRecord (
    @SerializedName("flight_records") val flightRecords: List<DroneLogFlightRecord>,
    @SerializedName("logs") val logs: List<DroneLogFile>,
    @SerializedName("model") val model: String,
    @SerializedName("remote_ctrls") val remoteCtrls: List<RemoteInfo>,
    @SerializedName("sn") val sn: String,
    @SerializedName("turn_off_time") val turnOffTime: Long,
    @SerializedName("turn_on_time") val turnOnTime: Long,
    @SerializedName("work_number") val workNumber: String,
    @SerializedName("app_os") val app_os: Int = 1
)
