/*
 * Gson-bound upload reply: action and status Strings plus the uploadfile JSON array as Uploadfile
 * entries.
 */
package com.ixteto.autelsky.userinfo.model

import com.google.gson.annotations.SerializedName

data class UploadFlyRecord(
    @SerializedName("action")
    val action: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("uploadfile")
    val uploadfile: List<Uploadfile>
)
