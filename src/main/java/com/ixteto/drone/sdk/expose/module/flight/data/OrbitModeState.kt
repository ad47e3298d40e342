/*
 * Orbit mode states keyed by integer code.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class OrbitModeState(val value :Int) {
    IDLE(0),
    /** 检测到目标 */
    DETECTION(1),
    /** 环绕进行中 */
    TRACKING(2),
    UNKNOWN(-1);

    companion object {
        /**
         * Converts a raw code to its state; any code without a match, such as 3 or -5, yields
         * UNKNOWN rather than throwing.
         */
        fun find(value: Int): OrbitModeState {
            return when (value) {
                IDLE.value -> IDLE
                DETECTION.value -> DETECTION
                TRACKING.value -> TRACKING
                else -> UNKNOWN
            }
        }
    }
}
