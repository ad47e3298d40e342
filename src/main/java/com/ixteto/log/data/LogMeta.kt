/*
 * Gson-mapped top-level log metadata that groups the app, drone power and remote-controller power
 * records, with each list null when absent.
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class LogMeta(
    @SerializedName("app_records") val appRecords: List<AppLogRecord>? = null,
    @SerializedName("drone_power_records") val dronePowerRecords: List<DroneLogRecord>? = null,
    @SerializedName("remote_ctrl_power_records") val remoteCtrlPowerRecords: List<RemoteCtrlPowerRecord>? = null
)
