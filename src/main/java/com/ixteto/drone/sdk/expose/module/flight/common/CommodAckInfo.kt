/*
 * Holds one integer, command_ack, as an immutable data class compared by value.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

data class CommodAckInfo(val command_ack: Int)
