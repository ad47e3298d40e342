/*
 * Command ack keyed by its message type combined with command, so acks for different commands stay
 * separate.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.google.gson.JsonObject

class CommandAckMsg : MethodMsg<JsonObject>("COMMON_COMMAND_ACK", MsgType.AU_MAV_FMU_COMMAND_ACK) {

    override fun type(): Int {
        return generationType(msgType, command)
    }

    var id: Int = 0
    var command: String = ""

}
