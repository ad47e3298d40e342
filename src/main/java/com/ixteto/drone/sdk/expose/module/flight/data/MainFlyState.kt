package com.ixteto.drone.sdk.expose.module.flight.data

/** Positioning state of the flight controller: GPS, attitude only, or vision assisted. */
enum class MainFlyState(val value: Int) {
    GPS(0),
    ATTITUDE(1),
    STAR_POINT(2),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
