/*
 * Assigns integer codes 0 to 3 to obstacle-avoidance behaviours, with 0 unknown.
 */
package com.ixteto.drone.sdk.expose.mission.model

/**
 *  避障模式
 */
enum class ObstacleAvoidanceMode(val value:Int) {
    UN_KNOOWN(0),
    HOVER(1),
    LEFT_RIGHT_AVOID(2),
    UP_LEFT_AVOID(3)
}
