package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * All four figures are raw ints; units and scaling are not fixed here.
 */
data class ReportBandwidthInfo(
        val DownRate: Int,//下行带宽
        val LossPackages: Int,//丢包率
        val UpRate: Int,//上行带宽
        val VideoRate: Int //视频码率
)
