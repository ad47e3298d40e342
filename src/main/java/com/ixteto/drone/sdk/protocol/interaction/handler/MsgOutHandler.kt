package com.ixteto.drone.sdk.protocol.interaction.handler

/**
 * 消息写处理类
 */
interface MsgOutHandler : MsgHandler {
    /**
     * 发送消息时的处理逻辑
     *
     * @param data 要发送的消息
     * @return 转化后的消息，消息可能不做变化直接返回
     */
    @Throws(InterruptedException::class)
    fun handleWrite(data: Any?): Any?
}
