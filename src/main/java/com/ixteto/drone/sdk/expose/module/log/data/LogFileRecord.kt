/*
 * One entry of a power-on list: seq, time, flycount and powerseq, each bound by its JSON key.
 */
package com.ixteto.drone.sdk.expose.module.log.data

import com.google.gson.annotations.SerializedName

data class LogFileRecord(@SerializedName("seq") val seq:Int,
                         @SerializedName("time")val time:Long,
                         @SerializedName("flycount")val flyCount:Int,
                         @SerializedName("powerseq")val powerSeq:Int)
