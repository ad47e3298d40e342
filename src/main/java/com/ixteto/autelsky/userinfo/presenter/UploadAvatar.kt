/*
 * Gson model of an avatar upload response; each JSON key maps to one string property, including
 * the upload time and the resulting avatar URL.
 */
package com.ixteto.autelsky.userinfo.presenter

import com.google.gson.annotations.SerializedName

data class UploadAvatar(
    @SerializedName("action")
    val action: String,
    @SerializedName("avatar_uploadtime")
    val avatarUploadtime: String,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: String
)
