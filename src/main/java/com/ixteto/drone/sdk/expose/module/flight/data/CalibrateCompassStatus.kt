package com.ixteto.drone.sdk.expose.module.flight.data

/** Steps of the compass calibration, reported in the heartbeat while it runs. */
enum class CalibrateCompassStatus(val value: Int) {
    NORMAL(0),
    START_HORIZONTAL(1),
    HORIZONTAL_CALCULATE(2),
    START_VERTICAL(3),
    VERTICAL_CALCULATE(4),
    LATERAL_ROTATE(5),
    SUCCESS(6),
    FAILED(7),
    TIMEOUT(8),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
