/*
 * Gimbal gear parameters, with a gear value plus smooth, normal and sport integer lists, mapped by
 * Gson to the capitalized keys.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

import com.google.gson.annotations.SerializedName

data class AllGearParam(
    @SerializedName("Gear") var gear: Int,
    @SerializedName("SmoothParam") var smoothParam: List<Int>,
    @SerializedName("NormalParam") var normalParam: List<Int>,
    @SerializedName("SportParam") var sportParam: List<Int>
)
