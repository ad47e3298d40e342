/*
 * Keys a message by device id, message type and index, carrying its payload bytes alongside.
 */
package com.ixteto.drone.sdk.protocol.translate

import java.util.Arrays

data class TypeEntry(var deviceId: String, val msgType: Int, var idx: Int = 0, var bytes: ByteArray? = null) {
    /**
     * Equality and hashCode both ignore bytes, so two entries with the same deviceId, msgType and
     * idx match as map or set keys whatever payload they hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TypeEntry
        if (deviceId != other.deviceId) return false
        if (msgType != other.msgType) return false
        if (idx != other.idx) return false
        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + msgType
        result = 31 * result + idx
        return result
    }

    override fun toString(): String {
        return "TypeEntry(deviceId=$deviceId, msgType=$msgType, idx=$idx, bytes=${Arrays.toString(bytes)})"
    }
}
