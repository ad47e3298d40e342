/*
 * Hashes a file by streaming it through MD5 in 8 KB reads, so the whole file is never held in
 * memory.
 */
package com.ixteto.drone.sdk.expose.activate.utils

import java.io.File
import java.security.MessageDigest

object IxtetoMD5Util {
    /** MD5 of the file's bytes as 32 lower-case hex digits. */
    @JvmStatic
    fun getFileMD5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // A byte of -1 formats as "ff", since %x treats a byte as unsigned.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
