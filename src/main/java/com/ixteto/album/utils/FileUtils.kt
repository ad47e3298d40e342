/*
 * Treats a path as an image by a case-insensitive suffix match with no dot, so "a.JPG" and "xjpg"
 * both count.
 */
package com.ixteto.album.utils

object FileUtils {
    @JvmStatic
    fun isImage(path: String): Boolean {
        return path.endsWith("jpg", true) || path.endsWith("png", true) || path.endsWith("dng", true) || path.endsWith("jpeg", true) || path.endsWith("raw", true) || path.endsWith("webp", true) || path.endsWith("gif", true)
    }
}
