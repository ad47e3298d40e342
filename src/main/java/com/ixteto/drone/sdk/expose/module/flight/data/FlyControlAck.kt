package com.ixteto.drone.sdk.expose.module.flight.data

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/** Ack of a flight-controller setting such as TimelapsePhotoSetting (type 363); status 0 is success. */
class FlyControlAck : BaseMsg(363) {
    var status = 0
}
