/*
 * Holds the dehaze on/off status and strength, which Gson reads and writes under the JSON keys
 * Status and Strength.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import com.google.gson.annotations.SerializedName

data class DehazeSetting(
    /**
     * 是否开启去雾
     */
    @SerializedName("Status") var status: String,
    /**
     * 去雾强度
     */
    @SerializedName("Strength") var strength: Int
) {
    override fun toString(): String {
        return "DehazeSetting(Status='$status', Strength=$strength)"
    }
}
