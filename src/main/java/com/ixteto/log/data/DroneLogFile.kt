/*
 * Gson-mapped group of file paths with an integer type code.
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class DroneLogFile(
    @SerializedName("paths")
    val paths: List<String>,
    @SerializedName("type")
    val type: Int
)
