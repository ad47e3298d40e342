package com.ixteto.drone.sdk.expose.mission.model

/**
 * Intelligent mission types as the flight controller numbers them (MissionSingleInfo.missionType,
 * TimelapseMissionStatus.missionType). UNKNOWN (0) means no mission runs.
 */
enum class MissionTypeEnum(val value: Int) {
    UNKNOWN(0),
    MOTION_DELAY(1),
    PANORAMA(2),
    GPS_FOLLOW(3),
    ONE_SHORT_VIDEO(4),
    PORTRAIT_MISSION(5);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN

        /** True for the value of any known mission type, false for UNKNOWN and unknown values. */
        @JvmStatic
        fun isMission(value: Int) = find(value) != UNKNOWN
    }
}
