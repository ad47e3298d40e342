package com.ixteto.drone.sdk.expose.module.flight.data

/** Gimbal work mode; `g2` is the code sent to the gimbal in GIMBAL_CMD data[0]. */
enum class GimbalWorkMode(val value: Int, val g2: Int) {
    STABILIZED(0, 0),
    FPV(1, 1),
    UNKNOWN(-1, -1);

    companion object {
        @JvmStatic
        fun find(g2: Int) = values().firstOrNull { it.g2 == g2 } ?: UNKNOWN
    }
}
