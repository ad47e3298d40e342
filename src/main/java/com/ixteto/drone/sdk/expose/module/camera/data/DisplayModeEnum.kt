/*
 * Lists the display modes with their string values and resolves a string back to a mode.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class DisplayModeEnum(
    val value: String
) {
    // 可见光全屏
    VISIBLE("Visible"),
    // 可见光分屏
    PICTURE_IN_PICTURE("PictureInPicture"),
    // 红外全屏
    IR("IR"),
    // 叠加
    OVERLAP("Overlap"),

    UNKNOWN("Unknown");

    companion object {

        /**
         * An unmatched or differently cased string, for example "ir", returns UNKNOWN.
         */
        fun find(value: String): DisplayModeEnum {
            for (mode in values()) {
                if (mode.value == value) {
                    return mode
                }
            }
            return UNKNOWN
        }
    }
}
