/*
 * Callback contract that receives each radio-frequency matching status report as a
 * MatchFreqStatusReport.
 */
package com.ixteto.drone.sdk.expose.module.dsp.listener

import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport

interface IMatchStatusChange {
    /**
     * 射频匹配状态变化
     */
    fun onMatchStatusChange(matchStatus: MatchFreqStatusReport)

}
