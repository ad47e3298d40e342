/*
 * Declares one send call whose defaults send the whole array, with packageId -1 and both flags
 * false.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

interface ITranslate {
    fun enterToSend(
        msgType: Short,
        dst: Short,
        bytes: ByteArray,
        len: Int = bytes.size,
        packageId: Short = -1,
        flagStart: Boolean = false,
        flagEnd: Boolean = false
    )
}
