/*
 * Command request sent to node 8. Its send key and its ack key each combine their type with the
 * command string, so its ack key equals the type() of a CommandAckMsg that carries the same
 * command.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

class CommandRequestMsg<P>(command: String, private val params: P) : BaseMsg(MsgType.AU_MAV_FMU_COMMAND) {
    override fun type(): Int {
        return generationType(msgType, this.command)
    }

    override fun ackType(): Int {
        return generationType(MsgType.AU_MAV_FMU_COMMAND_ACK, this.command)
    }

    private var command: String = ""
    var id: Int = 3
    val method = "COMMON_COMMAND"
    init {
        this.command = command
        msgDst = 8
    }

    override fun toString(): String {
        return "CommandRequestMsg(command='$command', params=$params, id=$id, method='$method')"
    }
}
