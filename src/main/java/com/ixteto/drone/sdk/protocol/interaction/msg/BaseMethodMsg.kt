/*
 * Builds a MethodMsg with any type, ack type and params. The destination keeps the BaseMsg default
 * of 8 unless a node is given.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

/**
 *    @description: 未定义类型的 SkyLink
 */
class BaseMethodMsg<P>(type: Short, ack: Short, node: Short? = null, method: String, param: P?) : MethodMsg<P>(method, type) {
    init {
        ackMsgType = ack
        if (node != null) {
            msgDst = node
        }
        params = param
    }
}
