/*
 * Gson-mapped remote model name and serial number, keyed "model" and "sn".
 */
package com.ixteto.log.data

import com.google.gson.annotations.SerializedName

data class RemoteInfo(
    @SerializedName("model")
    val model: String,
    @SerializedName("sn")
    val sn: String
)
