/*
 * Two-state HDR setting, keyed by its exact string code.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class HDRStateEnum(val value: String) {
    ENABLE("Enable"),
    DISABLE("Disable");

    companion object {
        /**
         * Unmatched input yields ENABLE, so an unrecognised or misspelled state reads as HDR on.
         */
        fun find(value: String): HDRStateEnum {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return ENABLE
        }
    }
}
