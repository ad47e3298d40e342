/*
 * Callback contract for link updates: signal strength, video rate, reported bandwidth and band
 * mode width each arrive through a separate method with its own typed payload.
 */
package com.ixteto.drone.sdk.expose.module.dsp.listener

import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.ReportBandwidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.VideoRateInfo
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthInfo

interface ISignalChange {
    fun onSignalStrengthChange(signalStrengthInfo: SignalStrengthInfo)

    fun onVideoRateInfoChange(videoRateInfo: VideoRateInfo)

    fun onBandwidthInfoChange(bandwidthInfo: ReportBandwidthInfo)

    fun onBandModeWidthInfoChange(bandModeWidthInfo: BandModeWidthInfo)
}
