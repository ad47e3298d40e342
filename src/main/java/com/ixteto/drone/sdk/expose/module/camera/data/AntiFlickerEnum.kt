/*
 * Anti-flicker settings keyed by their string form, and find matches those strings exactly and
 * case-sensitively.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 防闪烁设置
 */
enum class AntiFlickerEnum(val value: String) {
    /**自动*/
    AUTO("Auto"),

    /**50HZ*/
    HZ_50("50Hz"),

    /**60HZ*/
    HZ_60("60Hz"),

    /**关闭*/
    OFF("OFF"),

    /**未知*/
    UNKNOWN("unknown");

    companion object {
        fun find(value: String): AntiFlickerEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // For example "50hz" or "off" do not equal "50Hz" or "OFF" and end up here.
            return UNKNOWN
        }
    }
}
