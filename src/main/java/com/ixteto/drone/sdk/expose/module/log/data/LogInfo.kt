/*
 * Generic envelope pairing a method string with params of type T; devName lies outside equals.
 */
package com.ixteto.drone.sdk.expose.module.log.data

import com.google.gson.annotations.SerializedName

data class LogInfo<T>(@SerializedName("method") val method: String,  @SerializedName("params") val params:T){

    @SerializedName("dev_name") var devName: String?= null
}
