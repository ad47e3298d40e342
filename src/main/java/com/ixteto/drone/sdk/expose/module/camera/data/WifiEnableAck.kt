package com.ixteto.drone.sdk.expose.module.camera.data

import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/** Reply to AU_SET_WIFI_ENABLE: status 1 when the camera switched its Wi-Fi as asked. */
class WifiEnableAck : BaseMsg(ComponentMsgType.AU_SET_WIFI_ENABLE_RESP) {
    var status = 0
}
