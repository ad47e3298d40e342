/*
 * Callback handed one received BaseMsg; it may throw IOException.
 */
package com.ixteto.drone.sdk.protocol.interaction

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

import java.io.IOException

interface OnMsgReceiveListener {
    @Throws(IOException::class)
    fun onReceive(msg: BaseMsg)
}
