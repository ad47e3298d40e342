/*
 * Treats a connection state as connected only when it equals STATE_CONNECTED.
 */
package com.ixteto.drone.sdk.protocol.interaction

object ConnectionUtil {
    private val mConnectionTypes = arrayOf(IConnectListener.STATE_CONNECTED)
    fun isConnected(state: Int) = mConnectionTypes.contains(state)
}
