/*
 * Base for handlers that both read and write, giving doActive and doInactive empty bodies.
 */
package com.ixteto.drone.sdk.protocol.interaction.handler

abstract class MsgAdapterHandler : MsgInHandler, MsgOutHandler {
    override fun doActive() {
    }

    override fun doInactive() {
    }
}
