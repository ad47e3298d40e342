package com.ixteto.drone.sdk.protocol.translate

/**
 * Big-endian integer reads, the byte order of the frame header.
 */
object BytesUtils {

    @JvmStatic
    fun getInt(bytes: ByteArray): Int {
        return ((bytes[0].toInt() and 0xff) shl 24) or ((bytes[1].toInt() and 0xff) shl 16) or
                ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
    }
}
