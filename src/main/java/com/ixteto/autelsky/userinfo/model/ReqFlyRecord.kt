/*
 * Gson-bound reply with action, status, msg, a flyrecordId and its creation time, each read from
 * the same-named JSON key.
 */
package com.ixteto.autelsky.userinfo.model

import com.google.gson.annotations.SerializedName

data class ReqFlyRecord(
    @SerializedName("action")
    val action: String,
    @SerializedName("flyrecordId")
    val flyrecordId: String,
    @SerializedName("flyrecordIdCreateTime")
    val flyrecordIdCreateTime: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: String
)
