/*
 * Turns SD card emergency IDs 1001–1006, or their short desc names, into enum constants, returning
 * UNKNOWN(-1) whenever nothing matches.
 */
package com.ixteto.drone.sdk.expose.module.emergency

/**
 * Description: 紧急状态ID
 */
enum class EmergencyEnum(val id: Int, val desc: String) {

    UNKNOWN(-1, "unknown"),

    SDCARD_ERROR(1001, "Error"),

    SDCARD_FULL(1002, "Full"),

    SDCARD_PROTECTED(1003, "Protected"),

    SDCARD_NO_CARD(1004, "NoCard"),

    SDCARD_UNKNOWN_FILE_SYSTEM(1005, "UnknownFileSystem"),

    SDCARD_STORE_FULL(1006, "storeFull");

    companion object {

        /**
         * Checks every constant in declaration order, so an unmatched id such as 1007 falls
         * through to UNKNOWN.
         */
        fun find(id: Int): EmergencyEnum {
            for (ee in values()) {
                if (ee.id == id) {
                    return ee
                }
            }
            return UNKNOWN
        }

        /**
         * Compares desc exactly and case-sensitively, so "Full" gives SDCARD_FULL while "full"
         * gives UNKNOWN.
         */
        fun find(value: String): EmergencyEnum {
            for (ee in values()) {
                if (ee.desc == value) {
                    return ee
                }
            }
            return UNKNOWN
        }
    }
}
