/*
 * Camera capture modes keyed by their string form, with lookup by exact string and a check for
 * which modes take still photos.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 拍照模式
 */
enum class CameraModeEnum(val value: String) {
    /**录像*/
    RECORD("Record"),

    /**单拍*/
    SINGLE("Single"),

    /**连拍*/
    BURST("Burst"),

    /**定时拍照*/
    TIMELAPSE("Timelapse"),

    /**Aeb 包围曝光*/
    AEB("AEB"),

    /**多帧降噪*/
    MFNR("MFNR"),

    /**全景拍照*/
    PANORAMA("Panorama"),

    MOTION_DELAY_SHOT("MotionDelayShot"),

    /**慢动作录像*/
    SLOW_MOTION_RECORD("SlowMotionRecord"),

    /**未知*/
    UNKNOWN("Unknown");

    companion object {
        fun find(value: String): CameraModeEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Unmatched strings, including ones that differ only in letter case, give UNKNOWN.
            return UNKNOWN
        }

        /**
         * PANORAMA and MOTION_DELAY_SHOT count as not photo modes here, as do RECORD,
         * SLOW_MOTION_RECORD and UNKNOWN.
         */
        fun isTakePhotoMode(mode: CameraModeEnum): Boolean {
            return when (mode) {
                SINGLE, BURST, TIMELAPSE, AEB, MFNR -> true
                else -> false
            }
        }
    }
}
