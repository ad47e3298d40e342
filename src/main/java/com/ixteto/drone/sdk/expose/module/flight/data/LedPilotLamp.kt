package com.ixteto.drone.sdk.expose.module.flight.data

/** Arm (pilot) lamps: sent with controlLedPilotLamp and reported in the heartbeat. */
enum class LedPilotLamp(val value: Int) {
    OFF(0),
    ON(1),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
