/*
 * Decodes the heartbeat battery-warning code; any code other than 0, 1 or 2 becomes UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class BatteryWarning(val value: Int) {
    NORMAL(0),
    LOW(1),
    CRITICAL(2),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
