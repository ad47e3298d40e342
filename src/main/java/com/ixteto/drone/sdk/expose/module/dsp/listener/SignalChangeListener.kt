/*
 * Gives each ISignalChange callback an empty body, so a subclass overrides only the updates it
 * needs; any update it does not override is ignored.
 */
package com.ixteto.drone.sdk.expose.module.dsp.listener

import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.ReportBandwidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.VideoRateInfo
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthInfo

abstract class SignalChangeListener : ISignalChange {
    override fun onSignalStrengthChange(signalStrengthInfo: SignalStrengthInfo) {}

    override fun onVideoRateInfoChange(videoRateInfo: VideoRateInfo){}

    override fun onBandwidthInfoChange(bandwidthInfo: ReportBandwidthInfo){}

    override fun onBandModeWidthInfoChange(bandModeWidthInfo: BandModeWidthInfo) {}
}
