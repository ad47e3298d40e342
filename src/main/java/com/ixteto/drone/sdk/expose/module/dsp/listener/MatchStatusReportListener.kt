/*
 * Empty default for IMatchStatusChange, and the listener type that DspControllerManagerImpl stores
 * and notifies.
 */
package com.ixteto.drone.sdk.expose.module.dsp.listener

import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport

abstract class MatchStatusReportListener : IMatchStatusChange {
    override fun onMatchStatusChange(matchStatus: MatchFreqStatusReport) {
    }
}
