/*
 * Response envelope holding a status code and its Data payload.
 */
package com.ixteto.meishe.manager.api

import com.google.gson.annotations.SerializedName

data class ResourceResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val result: Data
)
