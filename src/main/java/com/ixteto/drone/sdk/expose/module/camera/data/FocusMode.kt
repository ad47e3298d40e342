/*
 * Names the focus modes, each by its exact string code.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class FocusMode(val mode: String) {
    MF("MF"),
    AF_C("AF_C"),
    DMF("DMF"),
    AF_S("AF_S");

    companion object {
        /**
         * The match is case-sensitive. Unlike the sibling enums it returns null instead of a
         * default, so callers must handle unknown codes.
         */
        fun find(value: String): FocusMode? {
            for (v in values()) {
                if (v.mode == value) {
                    return v
                }
            }
            return null
        }
    }
}
