package com.ixteto.drone.sdk.protocol.interaction.handler

/**
 * 消息处理接口
 */
interface MsgHandler {
    /**
     * 开始处理消息
     */
    fun doActive()

    /**
     * 停止处理消息
     */
    fun doInactive()
}
