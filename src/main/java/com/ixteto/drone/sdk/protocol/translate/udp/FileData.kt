/*
 * Describes a file by type, size, MD5 and name, mapped from the JSON keys filetype, filesize,
 * md5sum and filename.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

import com.google.gson.annotations.SerializedName

data class FileData(
    @SerializedName("filetype") var type: Int = 0,
    @SerializedName("filesize") var size: Long = 0L,
    @SerializedName("md5sum") var md5: String? = null,
    @SerializedName("filename") var fileName: String? = null
)
