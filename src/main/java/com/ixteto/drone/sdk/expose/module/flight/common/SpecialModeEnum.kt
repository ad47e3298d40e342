/*
 * Maps codes 1 to 3 to special modes; setSpecialMode sends value as the command code, and find
 * returns UNKNOWN (-1) for unmatched codes.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class SpecialModeEnum(val value: Int) {
    UNKNOWN(-1),
    ATTI(1),
    MAGNETIC(2),
    DIR(3);
    companion object {
        fun find(value: Int): SpecialModeEnum {
            for (p in values()) {
                if (p.value == value) {
                    return p
                }
            }
            return UNKNOWN
        }
    }
}
