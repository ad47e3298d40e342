/*
 * Phone-position method message sent to node 8 that expects acks of type 401. Its send key is the
 * raw message type, even when the params implement IAckType.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory
import com.ixteto.drone.sdk.protocol.interaction.data.AppPhonePos

class AppLocationMsg : MethodMsg<AppPhonePos>("AppPhonePos", MsgType.AU_MAV_FMU_APP_PHONE_POSITION) {

    val id: Int
    init {
        msgDst = 8
        ackMsgType = 401.toShort()
        id = RequestIdFactory.createId()
    }

    override fun type(): Int {
        return msgType.toInt()
    }

}
