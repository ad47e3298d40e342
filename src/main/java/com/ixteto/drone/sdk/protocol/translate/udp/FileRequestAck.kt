/*
 * Holds one mutable integer status, with equality and copy supplied by the data class.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

data class FileRequestAck(var status: Int)
