/*
 * Integer codes for route obstacle-avoidance behaviour, from disabled (0) through climb (3).
 */
package com.ixteto.drone.sdk.expose.mission.data

/**
 * 航线避障行为
 */
enum class ObstacleAvoidanceType(val value: Int) {

    /**
     * 禁用
     */
    INVALID(0),

    /**
     * 悬停等待
     */
    HOVER(1),

    /**
     * 自动绕行
     */
    LEFT_RIGHT(2),

    /**
     * 向上爬升
     */
    CLIMB(3),
    /**
     * UNKNOWN has no comment and takes -1, outside the 0 to 3 range used above.
     */
    UNKNOWN(-1);
}
