package com.ixteto.drone.sdk.expose.module.dsp.data

import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/** Reply to a factory reset (AU_MAV_FACTORY_RESET): status 0 on success. */
class FactoryResetAckInfo : BaseMsg(ComponentMsgType.AU_MAV_FACTORY_RESET_ACK) {
    var status = 0
}
