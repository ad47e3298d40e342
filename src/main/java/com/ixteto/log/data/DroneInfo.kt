/*
 * Gson-mapped pair of drone model and serial from the keys "model" and "sn".
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class DroneInfo(
    @SerializedName("model")
    val model: String,
    @SerializedName("sn")
    val sn: String
)
