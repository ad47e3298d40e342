/*
 * Wraps one integer acknowledgement code read from command_ack.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.bean

data class CheckNfzMd5ACK(val command_ack: Int)
