/*
 * Heartbeat payload with one status, read from the JSON key RemoteIDStatus.
 */
package com.ixteto.drone.sdk.expose.module.remoteid.data

import com.google.gson.annotations.SerializedName

data class RemoteIDHeartbeat(
    /*enumRemoteIDStatus	RemoteIDStatus	0:不显示，1:显示*/
    @SerializedName("RemoteIDStatus")
    val remoteIDStatus: Int
)
