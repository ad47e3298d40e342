/*
 * Maps image colour-style string codes to enum constants, with UNKNOWN as the fallback.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class ImageColorEnum(val value: String) {
    NONE("None"),
    LOG("LOG"),
    VIVID("Vivid"),
    /**
     * This code contains an ampersand, so only the literal "B&W" matches it.
     */
    B_W("B&W"),
    ART("Art"),
    FILM("Film"),
    BEACH("Beach"),
    DREAM("Dream"),
    CLASSIC("Classic"),
    NOSTALGIC("Nostalgic"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Scans the values in order with a case-sensitive match. For example, "log" does not match
         * LOG and returns UNKNOWN.
         */
        fun find(value: String): ImageColorEnum {
            for (v in values()) {
                if (v.value == value) {
                    return v
                }
            }
            return UNKNOWN
        }
    }
}
