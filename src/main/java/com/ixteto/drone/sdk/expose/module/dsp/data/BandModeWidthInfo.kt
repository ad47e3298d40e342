package com.ixteto.drone.sdk.expose.module.dsp.data

import com.google.gson.annotations.SerializedName

/**
 * Band mode (a BandMode value) and bandwidth of the image link, reported by the data link and
 * returned by SetBandModeWidthInfo.
 */
class BandModeWidthInfo {
    /** 带宽模式 */
    @SerializedName("BandMode")
    var bandMode: String = ""

    /** 带宽 */
    @SerializedName("BandWidth")
    var bandWidth: String? = null

    override fun toString(): String {
        return "BandModeWidthInfo(BandMode='$bandMode', BandWidth='$bandWidth')"
    }
}
