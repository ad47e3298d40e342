/*
 * Decodes the heartbeat magState code; any code other than 0, 1 or 2 becomes UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class MagnetometerState(val value: Int) {
    NORMAL(0),
    CALIBRATING(1),
    ERROR(2),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
