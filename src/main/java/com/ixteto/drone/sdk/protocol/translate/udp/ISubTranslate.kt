/*
 * Declares a packet handler: accept tests a message type, and receivePacket reads len bytes from
 * offset with a MsgHead. receivePacket may return null instead of a Msg, and markBeginIfNeed takes
 * a Msg and returns a Boolean.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

import com.ixteto.drone.sdk.protocol.translate.Msg
import com.ixteto.drone.sdk.protocol.translate.MsgHead
import java.io.IOException

interface ISubTranslate {
    @Throws(IOException::class)
    fun accept(msgType: Short): Boolean
    fun markBeginIfNeed(msg: Msg): Boolean
    @Throws(IOException::class)
    fun receivePacket(array: ByteArray, offset: Int, len: Int, head: MsgHead): Msg?
}
