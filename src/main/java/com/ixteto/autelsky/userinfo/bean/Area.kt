/*
 * Holds one country entry that Gson maps from JSON keys with the same names.
 */
package com.ixteto.autelsky.userinfo.bean

import com.google.gson.annotations.SerializedName

data class Area(
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("countryName")
    val countryName: String,
    @SerializedName("phoneCode")
    val phoneCode: String,
)
