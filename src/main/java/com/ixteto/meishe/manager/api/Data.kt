/*
 * Payload of a creative-material response, mapped by Gson from the listed JSON keys.
 */
package com.ixteto.meishe.manager.api

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("action")
    val action: String,
    @SerializedName("materials")
    val materials: List<Material>,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("type")
    val type: Int
)
