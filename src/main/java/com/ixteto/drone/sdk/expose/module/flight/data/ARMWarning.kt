package com.ixteto.drone.sdk.expose.module.flight.data

/** Reason the flight controller refuses to arm, reported in the heartbeat; NONE arms freely. */
enum class ARMWarning(val value: Int) {
    NONE(0),
    MULTIPLE_SENSORS_ERROR(1),
    GIMBAL_IS_NOT_READY(2),
    IMU_IS_WARMING_UP(3),
    BEGINNER_NO_GPS(4),
    ATTITUDE_INITIALIZATION(5),
    DISARM_TILT_OVER_45DEG(6),
    BARO_LOSS(7),
    IMU_LOSS(8),
    DISARM_IMU_LOSS(9),
    RED_ZONE(10),
    IMU_NEED_CALIBRATION(11),
    MAGNETOMETER_IS_CALIBRATING(12),
    FIRMWARE_NOT_ACTIVATE(13),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
