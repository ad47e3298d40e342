/*
 * Maps integer stereo calibration result codes, which are not contiguous, to enum constants.
 */
package com.ixteto.drone.sdk.expose.module.flight.data.visual

//视觉双目校准结果
enum class StereoCaliSate(private val value: Int) {
    DEF(0), //默认未校准
    SUC(1), //双目校准成功
    FAILED(2), //双目校准失败
    SUC_PART(5), //双目校准部分成功
    FAILED_PART(10); //双目校准部分失败

    companion object {
        fun find(v: Int): StereoCaliSate {
            for (sate in StereoCaliSate.values()) {
                if (v == sate.value) return sate
            }
            // Unmatched codes such as 3 fall back to DEF, the uncalibrated default.
            return DEF
        }
    }
}
