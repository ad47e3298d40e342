/*
 * Reply to the realtime video messages, holding a status and a JSON result. Its type key comes
 * from generationType applied to its message type.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.google.gson.JsonObject

class RealtimeAckMsg : BaseMsg() {

    var status: Int? = 0

    var result: JsonObject? = null

    override fun type(): Int {
        return generationType(msgType, null)
    }

    override fun toString(): String {
        return "RealtimeAckMsg(status=$status, result=$result)"
    }


}
