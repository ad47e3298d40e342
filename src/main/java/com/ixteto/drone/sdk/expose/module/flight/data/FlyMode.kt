/*
 * find decodes the heartbeat fly-mode code, and the companion predicates group modes by value or
 * by fixed sets. Every predicate returns false for null, and isRunningMission combines one value
 * range with the delay-shot and short-video sets.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

/**
 * Flight mode reported in the flight controller heartbeat. Values are ordered: everything below
 * MOTOR_SPINNING is on the ground, everything above it is in the air.
 */
enum class FlyMode(val value: Int) {
    /**
     * UNKNOWN carries -1, which is below MOTOR_SPINNING, so isFlying treats an unmatched code as
     * on the ground.
     */
    UNKNOWN(-1),
    DISARM(0),
    MOTOR_SPINNING(1),
    TAKEOFF(2),
    LANDING(3),
    GPS_FLIGHT(4),
    NORMAL_GO_HOME(5),
    MISSION_GO_HOME(6),
    LOW_BATTERY_GO_HOME(7),
    RC_LOST_GO_HOME(8),
    EXCEED_RANGE_GO_HOME(9),
    GO_HOME_HOVER(10),
    /**
     * ORBIT_HOLD (11) through OBLIQUE_MISSION_PAUSE (20) is the contiguous range isRunningMission
     * checks, so inserting or renumbering a mode inside it changes that check.
     */
    ORBIT_HOLD(11),
    ORBIT_ORBIT(12),
    WAYPOINT_MODE(13),
    WAYPOINT_MODE_HOLD(14),
    RECTANGLE(15),
    RECTANGLE_HOLD(16),
    POLYGON(17),
    POLYGON_HOLD(18),
    OBLIQUE_MISSION(19),
    OBLIQUE_MISSION_PAUSE(20),
    /**
     * Values 21 to 28 lie outside that range and count as missions only through
     * isRunningDelayShotMission and isShortVideoLocking.
     */
    MOTION_DELAY(21),
    MOTION_DELAY_PAUSE(22),
    ORBIT_DELAY_SHOT_CALCULATING(23),
    ORBIT_DELAY_SHOT_MOVING(24),
    FlightModeShotVideoCalculating(25),
    FlightModeShotVideoFlying(26),
    FlightModeShotVideoTracking(27),
    FlightModeShotVideoGohome(28);

    companion object {
        /**
         * find scans values() on each call; for example 13 gives WAYPOINT_MODE and 99 gives
         * UNKNOWN.
         */
        @JvmStatic
        fun find(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN

        /** In the air: any mode after MOTOR_SPINNING. */
        @JvmStatic
        fun isFlying(mode: FlyMode?) = mode != null && mode.value > MOTOR_SPINNING.value

        @JvmStatic
        fun isReturnLand(mode: FlyMode?) = when (mode) {
            // GO_HOME_HOVER (10) is not in this list, so hovering after a return gives false here.
            NORMAL_GO_HOME, MISSION_GO_HOME, LOW_BATTERY_GO_HOME, RC_LOST_GO_HOME, EXCEED_RANGE_GO_HOME -> true
            else -> false
        }

        /**
         * This is a plain equality with LANDING, so null and every go-home mode give false.
         */
        @JvmStatic
        fun isLanding(mode: FlyMode?) = mode == LANDING

        @JvmStatic
        fun isRunningDelayShotMission(mode: FlyMode?) = when (mode) {
            MOTION_DELAY, MOTION_DELAY_PAUSE, ORBIT_DELAY_SHOT_CALCULATING, ORBIT_DELAY_SHOT_MOVING -> true
            else -> false
        }

        @JvmStatic
        fun isShortVideoLocking(mode: FlyMode?) = when (mode) {
            FlightModeShotVideoCalculating, FlightModeShotVideoFlying, FlightModeShotVideoTracking,
            FlightModeShotVideoGohome -> true
            else -> false
        }

        /** Any mission mode (orbit, waypoint, area, oblique, delay shot, short video). */
        @JvmStatic
        fun isRunningMission(mode: FlyMode?) = mode != null &&
                (mode.value in ORBIT_HOLD.value..OBLIQUE_MISSION_PAUSE.value ||
                        isRunningDelayShotMission(mode) || isShortVideoLocking(mode))
    }
}
