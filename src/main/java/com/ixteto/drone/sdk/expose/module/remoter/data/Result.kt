/*
 * Maps the JSON keys Data, Length and Type to lower-case properties through Gson.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("Data") var data: Array<Int>,
    @SerializedName("Length") var length: Int,
    @SerializedName("Type") var type: Int
) {
}
