/*
 * Params of one log listing: its place as seq of total, the power-on and power-off times, the
 * LogFile entries, and optional flight time spans. Gson fills it by JSON key.
 */
package com.ixteto.drone.sdk.expose.module.log.data

import com.google.gson.annotations.SerializedName

data class LogFileParams(@SerializedName("total") val total: Int,
                         @SerializedName("seq") val seq:Int,
                         @SerializedName("poweron_time") val powerOnTime:Long,
                         @SerializedName("poweroff_time") val powerOffTime:Long,
                         @SerializedName("local_sn") val localSn:String = "",
                         @SerializedName("datalist") val dataList:List<LogFile>,
                         @SerializedName("fly_time") val flyTimes:List<LogFlyTime>?=null
)
{
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy. It stays
     * null when the JSON has no peer_sn.
     */
    @SerializedName("peer_sn") var peerSn: List<PeerSn>?= null
}
