/*
 * Maps integer codes 1 to 3 to LOST_RETURN, LOST_HOVER and LOST_LANDING; find scans values() and
 * returns UNKNOWN (-1) for any other code, such as 0.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

enum class RCLostActionEnum(val value: Int) {
    LOST_RETURN(1),
    LOST_HOVER(2),
    LOST_LANDING(3),
    UNKNOWN(-1);
    companion object {
        fun find(value: Int): RCLostActionEnum {
            for (p in values()) {
                if (p.value == value) {
                    return p
                }
            }
            return UNKNOWN
        }
    }
}
