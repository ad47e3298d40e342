/*
 * Describes a bandwidth-mode request whose bandwidth value is optional.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * @description  配置带宽模式 传的实体类
 */
data class SetBandModeWidthInfo(
        /** 带宽模式 */
        val BandMode: String,
        /** 选择的带宽 */
        val BandWidth: String? = null
) {
    /**
     * A null BandWidth prints as 'null' inside the quotes.
     */
    override fun toString(): String {
        return "SetBandModeWidthInfo(BandMode='$BandMode', BandWidth='$BandWidth')"
    }
}
