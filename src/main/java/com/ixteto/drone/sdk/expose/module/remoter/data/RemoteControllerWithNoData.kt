/*
 * Wraps an integer type code so the ack handling can read it as a string.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg

class RemoteControllerWithNoData(type: Int): MethodMsg.IAckType {
    var Type: Int = -1

    init {
        this.Type = type
    }

    override fun type(): String {
        // The code is returned as decimal text; for example, type 5 gives "5".
        return Type.toString()
    }
}
