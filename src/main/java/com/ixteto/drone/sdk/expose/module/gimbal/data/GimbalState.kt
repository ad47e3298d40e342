/*
 * Enumerates gimbal states 0 to 18 plus UNKNOWN (-1); it defines no find, so it offers no lookup
 * from a raw code itself.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.data

/** Gimbal state derived from the gimbal's state word (GimbalInfo.updateGimbalInfo). */
enum class GimbalState(val value: Int) {
    NORMAL(0),
    SLEEP(1),
    HARDWARE_FAIL(2),
    OVER_TEMPERATURE(3),
    ANGLE_LIMIT(4),
    ANGLE_LIMIT_TO_SLEEP(5),
    WORK_ERROR(6),
    GIMBAL_PROTECT(7),
    GIMBAL_MOTOR_SHUTDOWN(8),
    GIMBAL_NEED_CALIBRATION(9),
    /**
     * Codes 10 to 18 form the calibration group.
     */
    CALIBRATION_START(10),
    CALIBRATING(11),
    CALIBRATION_OK(12),
    CALIBRATION_FAIL(13),
    CALIBRATION_SAVE_FAILED(14),
    CALIBRATION_VALID(15),
    CALIBRATION_ATTI_SLOPED(16),
    CALIBRATION_VIBRATORY(17),
    CALIBRATION_MOTOR_RUNNING(18),
    UNKNOWN(-1)
}
