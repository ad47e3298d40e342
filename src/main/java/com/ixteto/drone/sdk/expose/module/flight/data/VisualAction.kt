/*
 * Enumerates visual actions by integer code. find matches each entry by its own code, so 2 gives
 * STOP and 3 gives START. Any other integer gives UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class VisualAction(val value: Int) {
    EXIT(0),
    ENTER(1),
    STOP(2),
    START(3),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): VisualAction {

            return when (value) {
                EXIT.value -> EXIT
                ENTER.value -> ENTER
                START.value -> START
                STOP.value -> STOP
                else -> UNKNOWN
            }
        }
    }
}
