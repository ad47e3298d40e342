/*
 * Gson-mapped record of one remote controller's turn-on and turn-off times, model, serial, work
 * number, linked drones and log paths; app_os is 1 unless given.
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class RemoteCtrlPowerRecord(
    @SerializedName("drones")
    val drones: List<DroneInfo>,
    @SerializedName("logs")
    val logs: List<RemoteLogFile>,
    @SerializedName("model")
    val model: String,
    @SerializedName("sn")
    val sn: String,
    @SerializedName("turn_off_time")
    val turnOffTime: Long,
    @SerializedName("turn_on_time")
    val turnOnTime: Long,
    @SerializedName("work_number")
    val workNumber: String,
    @SerializedName("app_os")
    val app_os:Int = 1


)
