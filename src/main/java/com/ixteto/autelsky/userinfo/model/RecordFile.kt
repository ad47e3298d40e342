/*
 * Gson-bound file entry: each property maps to the JSON key of the same name, with filesize as an
 * Int and every other field a String.
 */
package com.ixteto.autelsky.userinfo.model

import com.google.gson.annotations.SerializedName

data class RecordFile(
    @SerializedName("filemd5")
    val filemd5: String,
    @SerializedName("filesize")
    val filesize: Int,
    @SerializedName("filetype")
    val filetype: String,
    @SerializedName("oriFilename")
    val oriFilename: String,
    @SerializedName("uniqFilename")
    val uniqFilename: String,
    @SerializedName("uploadTime")
    val uploadTime: String
)
