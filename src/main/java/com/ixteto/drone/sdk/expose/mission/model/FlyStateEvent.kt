/*
 * Maps the goal-area flight state event and an unknown fallback to integer codes.
 */
package com.ixteto.drone.sdk.expose.mission.model

enum class FlyStateEvent(val value:Int) {
    GoalArea(1),
    UNKNOWN(-1)
}
