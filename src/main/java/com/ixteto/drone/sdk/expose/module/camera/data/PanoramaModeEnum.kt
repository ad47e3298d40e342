/*
 * Lists the panorama modes, each with a lookup code and a second integer, num. find maps a code
 * back to its mode.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class PanoramaModeEnum(val value: Int, val num: Int) {
    ORIENTATION(0, 12),//环绕模式
    VERTICAL(1, 6),//垂直拍照
    WIDE_ANGLE(2, 9),//广角模式
    GLOBAL(3, 26),//全景

    ;

    companion object {
        /**
         * A code that matches no mode falls back to ORIENTATION, not to an unknown value. For
         * example, find(7) returns ORIENTATION with num 12.
         */
        fun find(value: Int): PanoramaModeEnum {
            PanoramaModeEnum.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return ORIENTATION
        }
    }

}
