/*
 * Maps the beginner-mode integer flag to an enum; find returns DISABLED for 0, ENABLED for 1 and
 * UNKNOWN for every other value, including -1.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class BeginnerMode(val value: Int) {

    DISABLED(0),
    ENABLED(1),
    UNKNOWN(-1);

    companion object {

        fun find(value: Int): BeginnerMode {
            return if (DISABLED.value == value) {
                DISABLED
            } else if (ENABLED.value == value) {
                ENABLED
            } else {
                UNKNOWN
            }
        }

    }
}
