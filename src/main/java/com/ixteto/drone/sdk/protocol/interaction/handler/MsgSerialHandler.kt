/*
 * Sits in the handler chain and converts between raw Msg objects and BaseMsg beans, using the
 * shared MsgSerialRegister to pick a decoder, bean class or encoder for each message type. Types
 * with nothing registered fall back to NoneDecoder, NoneEncoder and String as the bean class. On
 * read, anything that is not a Msg passes through unchanged, and on write, anything that is not a
 * BaseMsg does too.
 */
package com.ixteto.drone.sdk.protocol.interaction.handler

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.serial.MsgSerialRegister
import com.ixteto.drone.sdk.protocol.interaction.serial.NoneDecoder
import com.ixteto.drone.sdk.protocol.interaction.serial.NoneEncoder
import com.ixteto.drone.sdk.protocol.translate.Msg

internal class MsgSerialHandler(private val mSerialMap: MsgSerialRegister) : MsgAdapterHandler() {

    //注册未注册的序列化协议，直接返回
    private val defaultDecoder = NoneDecoder()
    private val defaultEncoder = NoneEncoder()

    override fun handleRead(data: Any): Any? {
        if (data is Msg) {
            //读操作
            val decoder = mSerialMap.getDecoder(data.msgType) ?: defaultDecoder
            val beanClass = mSerialMap.getBeanClass(data.msgType) ?: String::class.java
            val msg = decoder.decode(data, beanClass) ?: return null
            // discardLevel starts at Int.MAX_VALUE in BaseMsg, so a message is dropped here only
            // when its value was 1 before this decrement; for example, 1 becomes 0 and null is
            // returned, while the default becomes MAX_VALUE - 1 and the message goes on.
            msg.discardLevel--
            if (msg.discardLevel == 0) {
                return null
            }
            // Routing fields are copied from the raw Msg after decoding, overwriting whatever the
            // decoder put in them.
            msg.deviceId = data.deviceId
            msg.msgType = data.msgType
            msg.msgDst = data.msgDst
            return msg
        }
        return data
    }

    override fun handleWrite(data: Any?): Any? {
        if (data is BaseMsg) {
            //写操作
            val encoder = mSerialMap.getEncoder(data.msgType) ?: defaultEncoder
            return encoder.encode(data)
        }
        return data
    }

}
