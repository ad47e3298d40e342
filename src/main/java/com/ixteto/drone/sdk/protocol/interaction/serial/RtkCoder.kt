/*
 * Passes raw bytes through both ways: decoding wraps the frame's payload slice in an RtkDataMsg,
 * and encoding sends the message's data array as the frame payload.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.RtkDataMsg
import com.ixteto.drone.sdk.protocol.translate.Msg
import java.lang.reflect.Type

class RtkCoder : IDecoder, IEncoder {

    override fun decode(data: Msg, clz: Type): BaseMsg? {
        return RtkDataMsg().apply {
            setData(data.bytes, data.offset, data.len, true)
        }
    }

    override fun encode(msg: BaseMsg): Msg {
        // Encoding accepts only RtkDataMsg; any other message fails this cast, and null data fails
        // at the !! below.
        msg as RtkDataMsg
        return Msg(
            msgType = msg.msgType,
            msgDst = msg.msgDst,
            bytes = msg.data!!,
            deviceId = msg.deviceId,
            debug = msg.debug,
        ).also {
            it.ackType = msg.ackType()
        }
    }


}
