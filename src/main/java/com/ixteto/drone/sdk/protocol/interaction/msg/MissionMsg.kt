/*
 * Mission data upload sent to node 8 under the fixed method FMUMissionData. It uses the plain
 * message type as its key and expects ack 351. Its category is discard, so older pending messages
 * give way to newer ones.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory

/**
 *    @description: 任务
 */
class MissionMsg<P>(private val params: P) : BaseMsg(MsgType.AU_MAV_FMU_ALL_MISSION_DATA) {

    private val id: Int = RequestIdFactory.createId()
    private val method: String = "FMUMissionData"

    init {
        msgDst = 8
    }

    override fun type(): Int {
        return msgType.toInt()
    }

    override fun ackType(): Int {
        return 351
    }

    override fun category(): Int {
        return CATEGORY_DISCARD
    }
}
