/*
 * Exposure work modes, each with a long value string and a short tag.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class WorkModeEnum(val value: String, val tag: String) {
    P("Auto", "AUTO"),//P档
    A("AperturePriority", "A"),
    S("ShutterPriority", "S"),
    M("Manual", "M"),
    UNKNOWN("Unknown", "unknown");

    companion object {
        /**
         * Matches on value only, not tag, so "A" returns UNKNOWN while "AperturePriority" returns
         * A.
         */
        fun find(value: String): WorkModeEnum {
            for (wme in values()) {
                if (wme.value == value) {
                    return wme
                }
            }
            return UNKNOWN
        }
    }
}
