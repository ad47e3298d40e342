package com.ixteto.drone.sdk.protocol.interaction.msg

/**
 * Ack of MissionMsg (350 -> 351); status 0 is success, 1 failure.
 */
class MissionAckMsg : BaseMsg(MsgType.AU_MAV_FMU_ALL_MISSION_DATA_ACK) {
    var status: Int = 0

    override fun toString(): String {
        return "MissionAckMsg(status=$status)"
    }
}
