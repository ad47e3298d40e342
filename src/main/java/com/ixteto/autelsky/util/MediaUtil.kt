/*
 * Checks whether a path ends in the uppercase .JPG extension, and the match is case-sensitive.
 */
package com.ixteto.autelsky.util

object MediaUtil {
    fun saveMediaFile2Album() {}

    fun isJPGImg(path: String): Boolean {
        return path.endsWith(".JPG")
    }
}
