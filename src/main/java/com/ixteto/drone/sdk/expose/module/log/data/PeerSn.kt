/*
 * Wraps one sn string; LogFileParams keeps these under peer_sn.
 */
package com.ixteto.drone.sdk.expose.module.log.data

import com.google.gson.annotations.SerializedName

data class PeerSn(@SerializedName("sn") val sn:String)
