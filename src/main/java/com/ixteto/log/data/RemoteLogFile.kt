/*
 * Gson-mapped holder for a list of log file path strings.
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class RemoteLogFile(
    @SerializedName("paths")
    val paths: List<String>,
)
