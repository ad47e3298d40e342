/*
 * Pairs a go-home countdown with its creation time in milliseconds, and stops reporting the
 * countdown once it is older than INVALID_PERIOD.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

class GoHomeCountDown {

    var Countdown: Long = 0

    var mGenerationTime: Long = System.currentTimeMillis()

    fun getCountDownTime(): Long? {
        // At an age of exactly 30000 ms the Countdown is still returned. At 30001 ms the result is
        // null.
        return if (System.currentTimeMillis() - mGenerationTime > INVALID_PERIOD) {
            null
        } else {
            Countdown
        }
    }

    override fun toString(): String {
        return "GoHomeCountDown(Countdown:$Countdown,gt:$mGenerationTime)"
    }

    companion object {
        // 有效期（ms）
        const val INVALID_PERIOD = 30 * 1000L
    }
}
