package com.ixteto.drone.sdk.libbase.utils

import java.io.File

/**
 * File helpers of the SDK.
 */
object FileUtil {

    /** Creates the directory and its parents; true when it exists afterwards. */
    @JvmStatic
    fun createDirectory(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    /** Writes data to dir/name, creating dir; returns the file. */
    @JvmStatic
    fun createFile(data: ByteArray, dir: String, name: String): File {
        createDirectory(dir)
        val file = File(dir, name)
        file.writeBytes(data)
        return file
    }

    /** Deletes a file or a directory with all it holds. */
    @JvmStatic
    fun delete(path: String): Boolean {
        return File(path).deleteRecursively()
    }
}
