/*
 * Camera control reply keyed by its response type combined with method. While method is still
 * null, the key is msgType * 31, since the hashCode of null is 0.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.google.gson.JsonObject

/**
 *    @description: camera 相机回复
 */
class CameraAckMsg : BaseMsg(MsgType.AU_CAMERA_CONTROL_MSG_RESP) {
    override fun type(): Int {
        return generationType(msgType, method)
    }

    var method: String ?= null
    var status = 0
    var result: JsonObject?= null

    override fun toString(): String {
        return "CameraAckMsg(method=$method, status=$status, result=$result)"
    }
}
