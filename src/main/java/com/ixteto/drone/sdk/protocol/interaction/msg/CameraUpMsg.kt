/*
 * Camera parameter report holding a type, a JSON data object and a sequence string. It keeps the
 * plain-type key from BaseMsg and expects no ack.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.google.gson.JsonObject

/**
 *    @description: camera 相机 数据
 */
class CameraUpMsg : BaseMsg(MsgType.AU_CTRL_CAMERA_PARAM_INFO) {
    
    var Type: String?= null

    var Data: JsonObject?= null

    var Seq: String?= null

    override fun toString(): String {
        return "CameraUpMsg(Type=$Type, Data=$Data, Seq=$Seq)"
    }

}
