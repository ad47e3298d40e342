/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 uppercase hex characters.
 */
package com.ixteto.drone.sdk.expose.module.util

import java.security.MessageDigest

object SignUtil {
    fun md5(input: String): String {
        return  MessageDigest.getInstance("MD5").digest(input.toByteArray()).printHexBinary()
    }

    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
    private fun ByteArray.printHexBinary(): String {
        val r = StringBuilder(this.size * 2)
        for (b in this) {
            // shr 4 keeps the sign bits of a negative byte, and the 0xF mask drops them, so byte
            // -1 gives "FF".
            r.append(HEX_CHARS[b.toInt() shr 4 and 0xF])
            r.append(HEX_CHARS[b.toInt() and 0xF])
        }
        return r.toString()
    }
}
