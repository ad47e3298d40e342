/*
 * Time-lapse orbit mission states keyed by integer code.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class TimeLapseOrbitState(val value: Int) {
    /** 任务退出 */
    EXIT(0),

    /** 任务进入 */
    ENTER(1),

    /** 延时摄影环绕进行中 */
    RUNNING(2),
    UNKNOWN(-1);

    companion object {
        /**
         * Maps a raw code to its state; codes other than 0, 1 or 2, including -1, give UNKNOWN.
         */
        fun find(value: Int): TimeLapseOrbitState {
            return when (value) {
                EXIT.value -> EXIT
                ENTER.value -> ENTER
                RUNNING.value -> RUNNING
                else -> UNKNOWN
            }
        }
    }
}
