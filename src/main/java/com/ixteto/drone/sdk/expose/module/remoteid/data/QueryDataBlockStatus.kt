/*
 * Request for data block status, addressed to destination 0x0100.
 */
package com.ixteto.drone.sdk.expose.module.remoteid.data

import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/**
 * 查询 数据块状况
 * @See DataBlockStatusAck
 */
class QueryDataBlockStatus : BaseMsg(ComponentMsgType.AU_RID_DATABLOCK_STATUS_QUERY) {
    init {
        msgDst = 0x0100
    }

    /**
     * Same code DataBlockStatusAck passes to BaseMsg, so replies of that type answer this query.
     */
    override fun ackType(): Int {
        return 0x1111
    }
}
