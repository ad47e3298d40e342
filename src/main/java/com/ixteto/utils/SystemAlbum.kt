package com.ixteto.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.OutputStream

/**
 * Puts photos and videos into the phone's gallery (MediaStore): a copy of a file, or an
 * existing file made known to the gallery.
 */
object SystemAlbum {

    /**
     * Copies [file] into the gallery under [name]; returns its gallery Uri, or null on failure.
     */
    @JvmStatic
    @JvmOverloads
    fun copyToAlbum(file: File, context: Context, name: String, mimeType: String? = null): Uri? {
        val type = mimeType ?: mimeOf(name)
        return insert(context, name, type) { out -> file.inputStream().use { it.copyTo(out) } }
    }

    /**
     * Lets the gallery index the file at [path] where it stands.
     */
    @JvmStatic
    fun saveToAlbum(path: String, context: Context, mimeType: String?) {
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(mimeType ?: mimeOf(path)), null)
    }

    internal fun mimeOf(name: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "image/jpeg"

    internal fun insert(context: Context, name: String, mimeType: String, write: (OutputStream) -> Unit): Uri? {
        val video = mimeType.startsWith("video")
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
            @Suppress("DEPRECATION")
            values.put(MediaStore.MediaColumns.DATA, File(dir.apply { mkdirs() }, name).absolutePath)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            resolver.openOutputStream(uri)?.use(write) ?: return null
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }
}

/**
 * Writes the bitmap (JPEG) into the gallery as [fileName]; returns its gallery Uri, or null.
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String, quality: Int = 100): Uri? =
    SystemAlbum.insert(context, fileName, "image/jpeg") { compress(Bitmap.CompressFormat.JPEG, quality, it) }
