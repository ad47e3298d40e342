/*
 * Maps fly state codes 0, 1 and 2 to FAULT, NORMAL and PAUSE. find returns UNKNOWN for anything
 * else.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class VisualMainFlyState(val value: Int) {
    FAULT(0),
    NORMAL(1),
    PAUSE(2),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int) = when (value) {
            FAULT.value -> FAULT
            NORMAL.value -> NORMAL
            PAUSE.value -> PAUSE
            else -> UNKNOWN

        }
    }
}
