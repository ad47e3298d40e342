/*
 * Gson-mapped response wrapper holding a numeric code and a UserInfo.
 */
package com.ixteto.personal.bean

import com.google.gson.annotations.SerializedName

data class UserInfoSuccessBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: UserInfo,
)
