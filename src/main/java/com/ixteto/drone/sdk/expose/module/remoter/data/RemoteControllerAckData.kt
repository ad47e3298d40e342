/*
 * Pairs a decoded Result reply with a status code.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

data class RemoteControllerAckData(val result: Result, var status: Int) {
}
