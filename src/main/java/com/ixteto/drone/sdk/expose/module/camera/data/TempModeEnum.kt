/*
 * Temperature modes keyed by their string codes, with find turning a code back into its mode.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class TempModeEnum(val value: String) {
    TEMP_NONE("TempNone"),
    TEMP_CENTER("TempCenter"),
    TEMP_HOT("TempHot"),
    TEMP_COLD("TempCold"),
    TEMP_TOUCH("TempTouch"),
    TEMP_REGION("TempRegion"),
    TEMP_TRACK("TempTrack"),
    TEMP_USER1("TempUser1"),
    TEMP_USER2("TempUser2"),
    /**
     * find also returns UNKNOWN for any string that matches no other entry.
     */
    UNKNOWN("unknown"),;

    companion object {
        /**
         * Checks entries in declaration order for an exact, case-sensitive match, so "tempnone"
         * yields UNKNOWN.
         */
        fun find(value: String): TempModeEnum {
            for (
            enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            return UNKNOWN
        }
    }
}
