/*
 * ISO mode, either auto or manual, keyed by its string code.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class ISOModeEnum(val value: String) {
    AUTO("Auto"),
    MANUAL("Manual");

    companion object {
        /**
         * Any string other than exactly "Auto" or "Manual" falls back to AUTO.
         */
        fun find(value: String): ISOModeEnum {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return AUTO
        }
    }
}
