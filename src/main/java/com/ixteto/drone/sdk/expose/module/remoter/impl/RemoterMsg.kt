/*
 * Builds a remote controller method message, with init setting destination, params and expected
 * ack type after MethodMsg's constructor.
 */
package com.ixteto.drone.sdk.expose.module.remoter.impl

import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg

// 遥控器消息类型
class RemoterMsg<P>(method: String, params: P) : MethodMsg<P>(method, 1026.toShort()) {
    init {
        // 目标设备：遥控器
        msgDst = 2048.toShort()
        this.params = params
        // 应答消息类型
        ackMsgType = 1027.toShort()
    }
}
