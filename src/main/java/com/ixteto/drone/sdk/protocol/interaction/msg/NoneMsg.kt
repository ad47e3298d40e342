/*
 * Base message carrying only a text string, which is printed with its type, device and monitor.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

class NoneMsg(var message: String) : BaseMsg() {

    override fun toString(): String {
        return "Msg[msgType:$msgType,deviceId:$deviceId,message:$message,listener:$msgMonitor]"
    }

}
