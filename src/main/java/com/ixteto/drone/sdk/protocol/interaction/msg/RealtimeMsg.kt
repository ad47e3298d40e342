/*
 * Video stream request sent to destination 2, optionally carrying a method name and JSON
 * parameters, with a fresh request id for each instance.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory
import com.google.gson.JsonObject

class RealtimeMsg(
    msgType: Short,
    private val method: String?,
    private val params: JsonObject?
) : BaseMsg(msgType) {
    constructor(msgType: Short) : this(msgType, null, null)

    private val id: Int = RequestIdFactory.createId()

    init {
        msgDst = 2
    }

    override fun type(): Int {
        return generationType(msgType, null)
    }

    /**
     * Pairs each request type with the type its reply arrives as; for example, AU_VIDEO_PLAY (512)
     * expects AU_VIDEO_PLAY_ACK (513). Any other type maps to 0 before generationType is applied.
     */
    override fun ackType(): Int {
        val ack: Short = when (msgType) {

            MsgType.AU_VIDEO_PLAY -> MsgType.AU_VIDEO_PLAY_ACK

            MsgType.AU_VIDEO_STOP -> MsgType.AU_VIDEO_STOP_ACK

            MsgType.AU_VIDEO_GET_TRANSFER_MODE -> MsgType.AU_VIDEO_GET_TRANSFER_MODE_REQ

            MsgType.AU_VIDEO_SET_TRANSFER_MODE -> MsgType.AU_VIDEO_SET_TRANSFER_MODE_REQ

            else -> 0
        }
        return generationType(ack, null)
    }

    override fun toString(): String {
        return "RealtimeMsg(msgType=$msgType,method=$method, params=$params)"
    }


}
