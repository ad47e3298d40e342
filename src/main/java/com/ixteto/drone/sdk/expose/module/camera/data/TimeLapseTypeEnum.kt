/*
 * Time-lapse types mapped to integer codes 0 through 3, with -1 for UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class TimeLapseTypeEnum(val value: Int) {
    FREE(0), // 自由
    SURROUND(1), // 环绕
    ORIENTEERING(2), // 航点
    TRACK(3), // 追踪
    UNKNOWN(-1);
    companion object {
        /**
         * Any code outside 0..3, such as 7, returns UNKNOWN.
         */
        fun find(value: Int): TimeLapseTypeEnum {
            for ( enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            return UNKNOWN
        }
    }
}
