/*
 * Params holding the power-on record list and the total sent with it.
 */
package com.ixteto.drone.sdk.expose.module.log.data

import com.google.gson.annotations.SerializedName

data class LogFileRecordParams(@SerializedName("poweronlist") val poweronlist:List<LogFileRecord>, @SerializedName("total") val total:Int)
