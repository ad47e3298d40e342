/*
 * Generic ack for a message type chosen by the caller. Its key combines that type with the method
 * string, so acks for different methods under one type stay apart.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.google.gson.JsonObject

/**
 *    @description: 未定义类型的 的 SkyLink 的 {ack}
 */
class BaseMethodAckMsg(type: Short) : BaseMsg(type) {
    override fun type(): Int {
        return generationType(msgType, method)
    }

    var method: String ?= null
    var status = 0
    var result: JsonObject? = null

    init {
        msgType = type
    }

    override fun toString(): String {
        return "CameraAckMsg(method=$method, status=$status, result=$result)"
    }
}
