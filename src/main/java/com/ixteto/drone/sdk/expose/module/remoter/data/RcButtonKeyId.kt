/*
 * Button ids 1 through 10, with entry names written in hex, so 10 appears as ACTION_0A.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * Description :遥控器按钮ID
 */
enum class RcButtonKeyId(val value: Int) {
    ACTION_01(1),
    ACTION_02(2),
    ACTION_03(3),
    ACTION_04(4),
    ACTION_05(5),
    ACTION_06(6),
    ACTION_07(7),
    ACTION_08(8),
    ACTION_09(9),
    ACTION_0A(10),
    UNKNOWN(-1);

    companion object {
        /**
         * Scans every entry in declaration order; 0, 11 or any other unmatched value returns
         * UNKNOWN, and -1 also maps to UNKNOWN.
         */
        fun find(value: Int): RcButtonKeyId {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            return UNKNOWN
        }
    }
}
