/*
 * Generic Gson envelope that pairs a numeric response code with a typed data payload.
 */
package com.ixteto.autelsky.userinfo.presenter

import com.google.gson.annotations.SerializedName

data class HttpResult<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: T
)
