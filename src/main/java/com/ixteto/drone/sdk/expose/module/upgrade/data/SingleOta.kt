package com.ixteto.drone.sdk.expose.module.upgrade.data

import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/** Starts (Cancel 0) or cancels (Cancel 1) the single-device upgrade on the drone's upgrade service. */
class SingleOta(cancel: Boolean) : BaseMsg(ComponentMsgType.AU_UPGRADE_SINGLE_REQ) {
    val Cancel: Int = if (cancel) 1 else 0

    init {
        msgDst = 0x400
    }
}
