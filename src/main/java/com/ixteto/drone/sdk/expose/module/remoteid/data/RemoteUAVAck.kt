/*
 * Reply of type 0x110B with a read-only status that starts at 1.
 */
package com.ixteto.drone.sdk.expose.module.remoteid.data

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/**
 * 上报飞机id
 * @see SetupRemoteUAVId
 */
class RemoteUAVAck : BaseMsg(
    0x110B
) {
    val status: Int = 1
}
