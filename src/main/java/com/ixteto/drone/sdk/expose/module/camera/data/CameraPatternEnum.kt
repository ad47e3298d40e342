/*
 * Shooting patterns keyed by integers 0 to 12 plus UNKNOWN at -1, with lookup by number and a
 * check on raw values.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 拍摄模式
 */
enum class CameraPatternEnum(val value: Int){
    /**手动飞行*/
    MANUAL_FLIGHT(0),

    /**航点飞行*/
    MISSION_FLIGHT(1),

    /**智能跟随*/
    INTELLIGENT_TRACKING(2),

    /**定时拍照*/
    TIME_LAPSE(3),

    /**环绕飞行*/
    SURROUNDING_FLIGHT(4),

    /**全景*/
    PANORAMA(5),

    /**航点录像*/
    MISSION_RECORD(6),

    /**航点警务*/
    MISSION_POLICE(7),

    /**低功耗*/
    LOW_POWER(8),

    /**短视频*/
    SHORT_VIDEO(9),

    /**人像*/
    PORTRAIT(10),

    /**夜晚*/
    NIGHT(11),

    /**主要*/
    MAJOR(12),

    /**未知*/
    UNKNOWN (-1);
    companion object {
        fun find(value: Int):CameraPatternEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            // Unmatched values such as 13 give UNKNOWN.
            return UNKNOWN
        }

        /**
         * Takes the raw int rather than the enum and is true only for 0 (MANUAL_FLIGHT) and 8
         * (LOW_POWER).
         */
        fun shootMode(mode:Int):Boolean = (mode == MANUAL_FLIGHT.value || mode == LOW_POWER.value)
    }
}
