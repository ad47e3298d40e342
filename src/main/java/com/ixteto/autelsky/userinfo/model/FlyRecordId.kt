/*
 * Gson target for one fly record entry, with its files nested as RecordFile items. Gson fills
 * fields by reflection, so a key missing from the JSON can leave a non-null Kotlin field null or
 * zero.
 */
package com.ixteto.autelsky.userinfo.model

import com.google.gson.annotations.SerializedName

data class FlyRecordId(

    @SerializedName("ixtetoId")
    val ixtetoId: String,

    @SerializedName("files")
    val files: List<RecordFile>,

    @SerializedName("firewareInfo")
    val firewareInfo: String,

    @SerializedName("flyDistance")
    val flyDistance: Float,

    @SerializedName("flyMaxAltitude")
    val flyMaxAltitude: Float,

    @SerializedName("flyTimeDuration")
    val flyTimeDuration: Int,

    @SerializedName("flyrecordId")
    val flyrecordId: String,

    @SerializedName("flyrecordIdCreateTime")
    val flyrecordIdCreateTime: String,

    @SerializedName("imageCount")
    val imageCount: Int,

    @SerializedName("isFavorite")
    val isFavorite: Boolean,

    @SerializedName("locationName")
    val locationName: String,

    @SerializedName("proSN")
    val proSN: String,

    @SerializedName("takeoffTime")
    val takeoffTime: String,

    @SerializedName("videoCount")
    val videoCount: Int,

    @SerializedName("videoTimeDuration")
    val videoTimeDuration: Int
)
