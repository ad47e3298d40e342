/*
 * Command code plus integer arguments, mapped by Gson to the keys Cmd and Data.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

import com.google.gson.annotations.SerializedName

data class GimbalCmdInfo(
    @SerializedName("Cmd") val cmd: Int,
    @SerializedName("Data") val data: Array<Int>
)
