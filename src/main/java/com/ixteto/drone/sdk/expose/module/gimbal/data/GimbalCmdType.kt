/*
 * Lists GIMBAL_CMD codes 1 to 10; unlike the flight enums it has no find and no UNKNOWN entry.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

/** Command codes of GIMBAL_CMD (GimbalCmdInfo.Cmd). */
enum class GimbalCmdType(val value: Int) {
    SET_MODE(1),
    QUERY_MODE(2),
    RANGE(3),
    SET_GIMBAL_ADJUSTMENT(4),
    GET_GIMBAL_ADJUSTMENT(5),
    CMD_CALIBRATION(6),
    CMD_CALIBRATION_IMU(7),
    CMD_SET_SCREEN_ANGLE(8),
    CMD_SET_PITCH_LIMIT_UPWARD(9),
    CMD_GET_PITCH_LIMIT_UPWARD(10)
}
