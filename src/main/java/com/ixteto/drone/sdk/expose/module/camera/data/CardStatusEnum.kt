/*
 * Maps card status strings to constants and classifies them with three checks that each accept a
 * different set of states.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class CardStatusEnum(val value: String) {
    READY("Ready"),
    ERROR("Error"),
    LOW_SPEED("LowSpeed"),
    PROTECTED("Protected"),
    FULL("Full"),
    NO_CARD("NoCard"),
    UNKNOWN_FILE_SYSTEM("UnknownFileSystem"),
    LOOP_RECORD_LACK_OF_SPACE("LoopRecordLackOfSpace"),
    FORMATTING("Formatting"),
    FORMAT_FAIL("FormatFail"),
    FORMAT_SUCCESS("FormatSuccess"),
    UNKNOWN("Unknown");

    companion object {

        /**
         * Exact, case-sensitive match on value; any unmatched string, for example "ready", yields
         * UNKNOWN.
         */
        fun find(value: String): CardStatusEnum {
            for (status in values()) {
                if (status.value == value) {
                    return status
                }
            }
            return UNKNOWN
        }

        /**
         * FULL, LOW_SPEED, LOOP_RECORD_LACK_OF_SPACE and the three formatting states all count as
         * enabled.
         */
        fun isEnable(status: CardStatusEnum): Boolean {
            return when (status) {
                ERROR, NO_CARD, UNKNOWN_FILE_SYSTEM, UNKNOWN, PROTECTED -> false
                else -> true
            }
        }

        /**
         * Same rule as isEnable, but null and FULL are also rejected.
         */
        fun isUseAble(status: CardStatusEnum?): Boolean {
            return when (status) {
                null, ERROR, NO_CARD, UNKNOWN_FILE_SYSTEM, UNKNOWN, PROTECTED, FULL -> false
                else -> true
            }
        }


        /**
         * Works on the raw string without calling find; null or any other value, including
         * FORMATTING, gives false.
         */
        fun isAvailable(status: String?): Boolean {
            return status == READY.value
                    || status == LOW_SPEED.value
                    || status == PROTECTED.value
                    || status == FULL.value
                    || status == UNKNOWN_FILE_SYSTEM.value
        }

    }
}
