package com.ixteto.drone.sdk.expose.module.gimbal.data

import com.google.gson.annotations.SerializedName

/**
 * Angles are in hundredths of a degree, so 4500 means 45°.
 */
data class GimbalAngleSetInfo(

    /* 俯仰角，单位 0.01°，从地平线到上 -9000 到到正下方底 9000   */
    @SerializedName("Pitch") val pitch: Int,

    /* 航向角度，单位 0.01°，往右转范围在 0 到 18000；往左转范围在 0 到 -18000 */
    @SerializedName("Yaw") val yaw: Int,

    /* 同步滚装角，单位 0.01° */
    @SerializedName("Roll") val roll: Int,
)
