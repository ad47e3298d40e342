/*
 * Heartbeat sent to node 1 and tagged with the given device serial; it uses the plain message type
 * as its key.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

/**
 *    @description: 心跳包
 */
class AppHeartMsg(device: String) : BaseMsg(MsgType.AU_CTRL_APP_HEARTBEAT) {

    init {
        msgDst = 1
        deviceId = device
    }

    override fun toString(): String {
        return "AppHeart[mstType:${msgType.toInt()},msgDst:${msgDst.toInt()},]"
    }
}
