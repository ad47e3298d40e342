/*
 * Aircraft role codes; find checks each constant in declaration order and returns UNKNOWN (-1) for
 * any unmatched value.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

enum class AircraftRole(val value: Int) {

    COMMON(0x00),
    MASTER(0x01),
    SLAVER(0x02),
    UNKNOWN(-0x01);

    companion object {
        fun find(value: Int): AircraftRole {
            for (item in AircraftRole.values()) {
                if (item.value == value) {
                    return item
                }
            }
            return UNKNOWN
        }
    }
}
