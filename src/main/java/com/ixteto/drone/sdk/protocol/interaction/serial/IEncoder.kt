/*
 * Turns an outgoing message object into a Msg frame ready to send.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.translate.Msg

interface IEncoder {
    fun encode(msg: BaseMsg): Msg?
}
