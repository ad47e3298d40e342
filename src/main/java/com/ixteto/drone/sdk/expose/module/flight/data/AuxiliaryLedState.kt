package com.ixteto.drone.sdk.expose.module.flight.data

/** Bottom auxiliary LED of the vision system (bits 32-34 of the vision heartbeat). */
enum class AuxiliaryLedState(val value: Int) {
    OFF(0),
    ON(1),
    FLASHING_MODE_1(2),
    FLASHING_MODE_2(3),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
