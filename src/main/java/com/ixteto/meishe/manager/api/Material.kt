/*
 * Describes one downloadable material as returned by the server. The license and material files
 * each have a remote URL and a local path. Only the local paths are var, so they can be set after
 * parsing while the other fields stay fixed.
 */
package com.ixteto.meishe.manager.api

import com.google.gson.annotations.SerializedName

data class Material(
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("licPath") //本地地址
    var licPath: String? = null,
    @SerializedName("lic_url") //远端地址
    val licUrl: String,
    @SerializedName("materialPath") //本地地址
    var materialPath: String? = null,
    @SerializedName("material_size")
    val materialSize: Int,
    @SerializedName("material_url") //远端地址
    val materialUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("preview_video_url")
    val previewVideoUrl: String,
    @SerializedName("singer")
    val singer: String,
    @SerializedName("subtype")
    val subtype: String,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("uuid")
    val uuid: String
)
