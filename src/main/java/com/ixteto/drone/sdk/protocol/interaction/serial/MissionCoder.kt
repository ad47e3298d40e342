/*
 * Serializes a message to JSON, compresses the text with ZipUtils and wraps the result in a Msg
 * frame; the class offers encoding only.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.libbase.utils.ZipUtils
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.google.gson.Gson

class MissionCoder : IEncoder {

    private val mGson = Gson()

    override fun encode(msg: BaseMsg): Msg {
        val json = mGson.toJson(msg)
        val binary = ZipUtils.compress(json)
        // Unlike JsonEncoder, no listener or fileNo is copied onto the frame, only ackType.
        return Msg(
            msgType = msg.msgType,
            msgDst = msg.msgDst,
            bytes = binary,
            len = binary.size,
            deviceId = msg.deviceId,
            debug = msg.debug,
        ).also {
            it.ackType = msg.ackType()
        }
    }
}
