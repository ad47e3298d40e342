package com.ixteto.drone.sdk.expose.module.flight.data

/**
 * Aircraft model reported in the heartbeat `type`; `description` is the name sent to the servers.
 */
enum class ProductType(val value: Int, val description: String) {
    UNKNOWN(-1, "EVO"),
    EVO_NANO(1, "EVO Nano"),
    EVO_LITE(2, "EVO Lite");

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
