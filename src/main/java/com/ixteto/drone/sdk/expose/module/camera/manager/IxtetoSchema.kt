package com.ixteto.drone.sdk.expose.module.camera.manager

import android.net.Uri

import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.util.SignUtil

import java.util.Locale

object IxtetoSchema {

    val IXTETO_SCHEMA = "ixteto"
    val STORAGE_TYPE = "storage_type" // storage
    val MEDIA_TYPE = "media_type"
    val MEDIA_TIME = "media_time"

    fun ixtetoUri(path: String,
                 storageType: Int = 1,
                 time: String? = null): String {
        val IXTETO = "ixteto"
        // already an ixteto uri
        if (path.lowercase(Locale.ROOT).startsWith(IXTETO))
            // The prefix check ignores case and matches any path starting with "ixteto". Such a
            // path comes back as is, and storageType and time are not applied.
            return path

        val builder = Uri.Builder().authority(storageType.toString())
                .scheme(IXTETO)
                .path(path)

        time?.let {
            // The time value is sent only as its MD5 hash, never in raw form.
            builder.appendQueryParameter(MEDIA_TIME, SignUtil.md5(it))
        }
        return builder.toString()
    }

    /**
     * Unlike the overload above, this always wraps the path, even one already in ixteto form.
     */
    fun ixtetoUri(path: String, storageType: Int): String {
        return Uri.Builder().authority(storageType.toString())
                .scheme(IXTETO_SCHEMA)
                .path(path)
                .toString()
    }

    data class MediaEntry(val path: String, val storage: StorageTypeEnum, val media: MediaTypeEnum)

    fun innerPath(path: String,
                  defStoreType: StorageTypeEnum = StorageTypeEnum.EMMC,
                  defMediaType: MediaTypeEnum? = null): MediaEntry {
        var storage = defStoreType.type
        var media = defMediaType?.value ?: MediaTypeEnum.SMALL_THUMBNAIL.value
        var uri = path
        /**
         * For ixteto URIs, the host carries the storage type and media_type the media type. An
         * explicit defMediaType still wins. A non-numeric host or query value throws
         * NumberFormatException.
         */
        if (path.lowercase(Locale.ROOT).startsWith(IXTETO_SCHEMA)) {
            val parse = Uri.parse(path)
            uri = parse.path!!
            media = if (defMediaType != null) {
                defMediaType.value
            } else {
                parse.getQueryParameter(MEDIA_TYPE)?.toInt() ?: media
            }
            storage = parse.host?.toInt() ?: defStoreType.type
        }
        return MediaEntry(uri, StorageTypeEnum.find(storage), MediaTypeEnum.find(media))
    }
}
