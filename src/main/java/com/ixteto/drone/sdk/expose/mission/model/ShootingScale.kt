/*
 * Maps shooting-scale codes 0 to 6 to constants, with find using IDLE as the fallback.
 */
package com.ixteto.drone.sdk.expose.mission.model

enum class ShootingScale( val value:Int) {
    IDLE(0),
    CLOSE(1),
    MIDDLE(2),
    FAR(3),
    CLOSE_ADJUST(4),
    MIDDLE_ADJUST(5),
    FAR_ADJUST(6);

    companion object {
        /**
         * An unmatched code such as 7 returns IDLE (0) rather than signalling an error, so it
         * reads the same as idle.
         */
        fun find(value: Int): ShootingScale {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            return IDLE
        }
    }
}
