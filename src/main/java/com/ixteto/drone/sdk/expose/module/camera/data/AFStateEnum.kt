/*
 * Maps an auto-focus state integer to its constant by a linear search over values().
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 自动对焦状态(影像回传)
 */
enum class AFStateEnum(val value: Int) {
    /**开始对焦*/
    FOCUS_START(0),

    /**对焦中*/
    FOCUSING(1),

    /**对焦完成*/
    FOCUS_COMPLETE(2);

    companion object {
        fun find(value: Int): AFStateEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Any unmatched value, for example 5 or -1, is reported as FOCUS_COMPLETE.
            return FOCUS_COMPLETE
        }
    }
}
