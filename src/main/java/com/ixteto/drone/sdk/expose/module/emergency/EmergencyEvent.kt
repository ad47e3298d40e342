package com.ixteto.drone.sdk.expose.module.emergency

/**
 * Codes for the event field of EmergencyBean; 0 requests no follow-up.
 */
object EmergencyEvent {
    // 0: NONE
    const val NONE = 0

    // 1:to change emmc
    const val TO_CHANGE_EMMC = 1

    // 2:to clean
    const val TO_CLEAN = 2

    // 3: to compass calibration
    const val TO_COMPASS_CALIBRATION = 3

    // 4: to imu calibration
    const val TO_IMU_CALIBRATION = 4
}
