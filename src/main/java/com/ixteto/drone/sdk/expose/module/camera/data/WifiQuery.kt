/*
 * A BaseMsg of type AU_GET_WIFI_CFG with msgDst set to 2; ackType returns msgType, so the reply is
 * matched by the request's own type.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

class WifiQuery : BaseMsg(ComponentMsgType.AU_GET_WIFI_CFG) {

    init {
        msgDst = 2.toShort()
    }

    override fun ackType(): Int = msgType.toInt()
}
