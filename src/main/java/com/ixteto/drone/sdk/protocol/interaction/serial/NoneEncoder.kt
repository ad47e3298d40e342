/*
 * Builds a Msg frame with an empty payload, copying only the message's type, destination, device
 * and ack type.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.translate.Msg

class NoneEncoder : IEncoder {

    companion object {
        var TAG = NoneDecoder::class.java.simpleName
    }

    /**
     * One empty array is shared by all encoded frames.
     */
    private val mEmptyByte = byteArrayOf()

    override fun encode(msg: BaseMsg): Msg {
        return Msg(
            msgType = msg.msgType,
            msgDst = msg.msgDst,
            bytes = mEmptyByte,
            deviceId = msg.deviceId,
        ).also {
            it.ackType = msg.ackType()
            // Type 20 frames are sent with msgVersion 2.
            if (msg.msgType == 20.toShort()) {
                it.msgVersion = 2
            }
        }
    }
}
