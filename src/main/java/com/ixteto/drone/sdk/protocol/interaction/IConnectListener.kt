/*
 * Defines the connection state codes and a callback told of a state change for a device id, with
 * an optional related message and the owning Protocol.
 */
package com.ixteto.drone.sdk.protocol.interaction

import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

interface IConnectListener {
    companion object {
        const val STATE_DEFAULT = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        const val STATE_DISCONNECT = 3
        const val STATE_OFFLINE = 4
    }

    fun onConnectChanged(
            status: Int,
            deviceId: String,
            msg: BaseMsg?,
            p: Protocol
    )
}
