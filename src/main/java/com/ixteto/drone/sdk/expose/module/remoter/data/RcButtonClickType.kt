/*
 * Press types keyed by code: 0 is short, 1 is long and 2 is double.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * Description :自定义按钮按下类型
 */
enum class RcButtonClickType(val value: Int) {
    SHORT_PRESS(0),
    LONG_PRESS(1),
    DOUBLE_PRESS(2),
    UNKNOWN(-1);

    companion object {
        /**
         * Codes outside 0 to 2, such as 3, fall back to UNKNOWN, which matches the "other means
         * unknown" rule stated in CustomBtnMsgInfo.
         */
        fun find(value: Int): RcButtonClickType {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            return UNKNOWN
        }
    }
}
