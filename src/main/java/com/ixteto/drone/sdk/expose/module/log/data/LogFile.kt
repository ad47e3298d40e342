/*
 * Describes one log file entry as Gson maps it from JSON. Each property's wire key is fixed by
 * SerializedName, so renaming a Kotlin property does not change the key it binds. Both the plain
 * and the packing address appear as separate ip and port pairs.
 */
package com.ixteto.drone.sdk.expose.module.log.data

import com.google.gson.annotations.SerializedName

data class LogFile(
        @SerializedName("name") val name: String,
        @SerializedName("ip") val ip:String,
        @SerializedName("log_name") val logName:String,
        @SerializedName("url") val url:String,
        @SerializedName("port") val port:Int,
        @SerializedName("component_id") val componentId:Int,
        @SerializedName("packing_ip") val packingIp:String,
        @SerializedName("packing_port") val packingPort:Int
)
