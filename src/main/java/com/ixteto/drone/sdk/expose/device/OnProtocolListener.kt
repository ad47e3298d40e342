/*
 * Callback told of each new Protocol before it is opened.
 */
package com.ixteto.drone.sdk.expose.device

import com.ixteto.drone.sdk.protocol.Protocol

interface OnProtocolListener {
    fun onCreated(p: Protocol)
}
