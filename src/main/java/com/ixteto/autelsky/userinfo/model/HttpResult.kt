/*
 * Generic code and data envelope; Gson needs the full type, such as a TypeToken, to build T.
 */
package com.ixteto.autelsky.userinfo.model

import com.google.gson.annotations.SerializedName

data class HttpResult<T>(
    @SerializedName("code")
    val code: Int,

    @SerializedName("data")
    val data: T
)
