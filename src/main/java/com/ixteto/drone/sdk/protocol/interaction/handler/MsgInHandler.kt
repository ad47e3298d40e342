package com.ixteto.drone.sdk.protocol.interaction.handler

import java.io.IOException

/**
 * 消息读处理类
 */
interface MsgInHandler : MsgHandler {
    /**
     * 解码后消息到来时的处理操作
     * @param data 解码后的消息
     * @return 转化后的消息，消息可能不做变化直接返回
     */
    @Throws(IOException::class)
    fun handleRead(data: Any): Any?
}
