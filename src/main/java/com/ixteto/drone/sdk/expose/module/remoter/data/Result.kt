package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * Same fields as RemoteControllerWithData, in a different constructor order.
 */
data class Result(var Data: Array<Int>, var Length: Int, var Type: Int) {
}
