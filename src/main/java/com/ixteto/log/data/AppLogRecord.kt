/*
 * Gson-mapped app log record holding device model, OS code, serial, path groups, time, user id and
 * work number, each bound to its snake_case JSON key.
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class AppLogRecord(
    @SerializedName("app_model")
    val appModel: String,
    @SerializedName("app_os")
    val appOs: Int,
    @SerializedName("app_sn")
    val appSn: String,
    @SerializedName("logs")
    val logs: List<AppLogPath>,
    @SerializedName("time")
    val time: Long,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("work_number")
    val workNumber: String
)
