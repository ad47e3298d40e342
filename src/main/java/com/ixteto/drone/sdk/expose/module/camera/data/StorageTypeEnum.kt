/*
 * Storage kinds, each carrying a string code and an integer type, and each found again from either
 * one.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class StorageTypeEnum(val value: String, val type: Int) {
    SDCARD("SD", 0), // SD卡
    EMMC("EMMC", 1), // 内存卡
    UNKNOWN("unknown", -1);

    companion object {
        /**
         * The match is exact and case-sensitive, so "sd" returns UNKNOWN.
         */
        fun find(value: String): StorageTypeEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            return UNKNOWN
        }

        /**
         * Any unlisted number, such as 5, falls back to UNKNOWN.
         */
        fun find(type: Int): StorageTypeEnum {
            for (enum in values()) {
                if (enum.type == type) {
                    return enum
                }
            }
            return UNKNOWN
        }
    }
}
