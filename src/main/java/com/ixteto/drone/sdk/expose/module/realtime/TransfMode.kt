/*
 * Holds the transfer mode reported by the device: the current mode number plus six integer flags
 * for the smooth, full HD and super HD levels at normal and 60 FPS. The getter in
 * RealtimeDspComponent fills it from JSON.
 */
package com.ixteto.drone.sdk.expose.module.realtime

import com.google.gson.annotations.SerializedName

// The serialized names are the JSON keys of the device response parsed with Gson.
data class TransfMode(
        @SerializedName("TransfMode") var transfMode: Int
        , @SerializedName("SmoothEnable") var smoothEnable: Int
        , @SerializedName("FullHdEnable") var fullHdEnable: Int
        , @SerializedName("SuperHdEnable") var superHdEnable: Int
        , @SerializedName("SmoothEnable_60FPS") var smoothEnable_60FPS: Int
        , @SerializedName("FullHdEnable_60FPS") var fullHdEnable_60FPS: Int
        , @SerializedName("SuperHdEnable_60FPS") var superHdEnable_60FPS: Int
) {
    /**
     * Returns true when any of the six enable flags differs. transfMode is not compared, so two
     * values that differ only in the current mode count as unchanged.
     */
    fun isChanged(mode: TransfMode): Boolean {
        return this.superHdEnable != mode.superHdEnable ||
                this.fullHdEnable != mode.fullHdEnable ||
                this.smoothEnable != mode.smoothEnable ||
                this.superHdEnable_60FPS != mode.superHdEnable_60FPS ||
                this.fullHdEnable_60FPS != mode.fullHdEnable_60FPS ||
                this.smoothEnable_60FPS != mode.smoothEnable_60FPS
    }
}
