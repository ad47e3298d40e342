/*
 * Gson target for one page of fly records: each field is filled from the JSON key named in its
 * SerializedName, and flyrecordIds holds the nested FlyRecordId entries.
 */
package com.ixteto.autelsky.userinfo.model

import com.google.gson.annotations.SerializedName

data class FlyRecord(

    @SerializedName("action")
    val action: String,

    @SerializedName("flyreIdAmount")
    val flyreIdAmount: Int,

    @SerializedName("flyrecordIds")
    val flyrecordIds: List<FlyRecordId>,

    @SerializedName("itemCounts")
    val itemCounts: Int,

    @SerializedName("itemOffset")
    val itemOffset: Int,

    @SerializedName("msg")
    val msg: String,

    @SerializedName("status")
    val status: String
)
