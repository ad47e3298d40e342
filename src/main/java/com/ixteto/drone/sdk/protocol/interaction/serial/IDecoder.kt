/*
 * Turns a received Msg frame into a message object, with clz naming the bean type to produce.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.translate.Msg
import java.lang.reflect.Type

interface IDecoder {

    fun decode(data: Msg, clz: Type): BaseMsg?
}
