package com.ixteto.drone.sdk.expose.module.remoteid.data

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/**
 * @See QueryDataBlockStatus
 */
class DataBlockStatusAck : BaseMsg(
    0x1111
) {

    /*int	DataBlockStatus	BIT0--- operatorID存在标志，0-不存在，1-存在
                     BIT1--- UAVID存在标志，0-不存在，1-存在*/
    val DataBlockStatus = -1
}
