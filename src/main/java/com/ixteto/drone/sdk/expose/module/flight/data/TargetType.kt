package com.ixteto.drone.sdk.expose.module.flight.data

/** Kind of target the vision system recognised. */
enum class TargetType(val value: Int) {
    Person(1),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
