/*
 * Gson-mapped list of path strings read from the JSON key "paths".
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class AppLogPath(
    @SerializedName("paths")
    val paths: List<String>
)
