/*
 * Holds one user's account and profile record, with each property filled from the JSON key named
 * in its SerializedName annotation.
 */
package com.ixteto.personal.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson reads each JSON key into the property named by its annotation, so a Kotlin name can be
 * renamed freely while the annotation string stays fixed. Gson builds Kotlin classes like this one
 * without running the constructor, so a key missing from the JSON leaves a non-null String as null
 * and an Int as 0, and nothing is checked. Only avatarUrl, country, firstName and sex are var and
 * can be changed after parsing. Being a data class, equals, hashCode and copy cover every
 * property, so two records differing in any single field are unequal.
 */
data class UserInfo(
    @SerializedName("actCode")
    val actCode: String,
    @SerializedName("actState")
    val actState: Int,
    @SerializedName("address")
    val address: String?,
    @SerializedName("answer")
    val answer: String?,
    @SerializedName("ixtetoId")
    val ixtetoId: String,
    @SerializedName("avatar_uploadtime")
    val avatarUploadtime: String,
    @SerializedName("avatar_url")
    var avatarUrl: String,

    @SerializedName("birthdate")
    val birthdate: String?,
    @SerializedName("city")
    val city: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("comName")
    val comName: String?,
    @SerializedName("comUsername")
    val comUsername: String?,
    @SerializedName("company")
    val company: String?,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("country")
    var country: String,

    @SerializedName("daytimePhone")
    val daytimePhone: String?,
    @SerializedName("daytimePhoneAC")
    val daytimePhoneAC: String?,
    @SerializedName("daytimePhoneCC")
    val daytimePhoneCC: String?,
    @SerializedName("daytimePhoneExtCode")
    val daytimePhoneExtCode: String?,
    @SerializedName("expTime")
    val expTime: String?,
    @SerializedName("facebookId")
    val facebookId: String?,
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("freshdeskId")
    val freshdeskId: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("isAllowSendEmail")
    val isAllowSendEmail: Int,
    @SerializedName("languageCode")
    val languageCode: String,
    @SerializedName("lastLoginTime")
    val lastLoginTime: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("middleName")
    val middleName: String?,

    @SerializedName("mobilePhone")
    val mobilePhone: String?,
    @SerializedName("mobilePhoneAC")
    val mobilePhoneAC: String?,
    @SerializedName("mobilePhoneCC")
    val mobilePhoneCC: String?,

    @SerializedName("name")
    val name: String,
    @SerializedName("proDate")
    val proDate: String?,
    @SerializedName("proRegTime")
    val proRegTime: String?,
    @SerializedName("province")
    val province: String,
    @SerializedName("questionCode")
    val questionCode: String?,
    @SerializedName("regTime")
    val regTime: String,

    @SerializedName("secondActState")
    val secondActState: Int,
    @SerializedName("secondEmail")
    val secondEmail: String?,
    @SerializedName("sendActiveTime")
    val sendActiveTime: String,
    @SerializedName("sendResetPasswordTime")
    val sendResetPasswordTime: String?,
    @SerializedName("sendSecondEmailActiveTime")
    val sendSecondEmailActiveTime: String,
    @SerializedName("serialNo")
    val serialNo: String?,
    @SerializedName("sex")
    var sex: Int,
    @SerializedName("sourceType")
    val sourceType: Int,
    @SerializedName("telephone")
    val telephone: String?,

    @SerializedName("userPwd")
    val userPwd: String,
    @SerializedName("warrantyDate")
    val warrantyDate: String?,
    @SerializedName("warrantymonth")
    val warrantymonth: String?,
    @SerializedName("zipCode")
    val zipCode: String?
)
