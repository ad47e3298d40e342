/*
 * Serializes a message to JSON, encodes the text as UTF-8 and wraps the bytes in a Msg frame that
 * carries the message's type, destination, device and debug fields.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.google.gson.Gson

class JsonEncoder : IEncoder {

    private val mGson = Gson()

    override fun encode(msg: BaseMsg): Msg {
        val json = mGson.toJson(msg)
        val binary = json.encodeToByteArray()
        return Msg(
            msgType = msg.msgType,
            msgDst = msg.msgDst,
            bytes = binary,
            len = binary.size,
            deviceId = msg.deviceId,
            debug = msg.debug,
            listener = msg.msgMonitor,
        ).also {
            // ackType and fileNo are set on the frame after construction, and the message's
            // monitor rides along as the frame's listener.
            it.ackType = msg.ackType()
            it.fileNo = msg.fileNo()
        }
    }
}
