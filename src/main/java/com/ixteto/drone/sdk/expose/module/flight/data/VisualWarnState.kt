/*
 * Decodes vision warning reason codes 0 to 18 with a linear search in find, and any other code
 * maps to UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

/** Vision warning reason code (VisualWarningInfoImpl.reasoncode). */
enum class VisualWarnState(val value: Int) {
    /**
     * NONE (0) is the no-warning entry: find(0) returns it, while find(19) returns UNKNOWN.
     */
    NONE(0),
    TRACK_TARGET_LOST(1),
    JOYSTICK_IN_TRACK(2),
    TRACK_MAX_TRACK_DIST_REACHED(3),
    TRACK_MIN_TRACK_DIST_REACHED(4),
    TRACK_DRONE_HEIGHT_TOO_LOW(5),
    TRACK_YAW_JUMP(6),
    MAX_RANGE_REACHED(7),
    MAX_HEIGHT_REACHED(8),
    TOO_CLOSE_TO_OBSTACLE(9),
    SAFE_SPACE_NOT_ENOUGH(10),
    VISUAL_ATTI_MODE(11),
    AVOID_START_LADING(12),
    AVOID_HAVE_BLOCK(13),
    AVOID_NOT_SURE(14),
    AVOID_SAFE_LANDING(15),
    ACCURATE_LANDING_REPAIRING(16),
    MOVE_TO_SAFE_LANDING(17),
    LANDING_CANCEL_BY_USER(18),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
