/*
 * Holds an acknowledgement that Gson reads from the Ack and Command keys. type() returns the
 * command as text, which matches VisualSetting's type() for the same command.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.google.gson.annotations.SerializedName

class VisualSettingAckInfo : MethodMsg.IAckType {

    @SerializedName("Ack")
    var ack = 0

    @SerializedName("Command")
    var command = 0

    override fun type(): String {
        return command.toString()
    }

    override fun toString(): String {
        return "command:$command,ack:$ack"
    }
}
