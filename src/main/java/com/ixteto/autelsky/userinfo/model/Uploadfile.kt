/*
 * Gson-bound per-file upload result. Every property reads the same-named JSON key, with filesize
 * as an Int and the rest, including belong2FlyrecordId, oldFilename and newFilename, as Strings.
 */
package com.ixteto.autelsky.userinfo.model

import com.google.gson.annotations.SerializedName

data class Uploadfile(
    @SerializedName("belong2FlyrecordId")
    val belong2FlyrecordId: String,
    @SerializedName("filemd5")
    val filemd5: String,
    @SerializedName("filesize")
    val filesize: Int,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("newFilename")
    val newFilename: String,
    @SerializedName("oldFilename")
    val oldFilename: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("uploadTime")
    val uploadTime: String
)
