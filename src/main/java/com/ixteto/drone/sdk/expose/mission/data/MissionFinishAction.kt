/*
 * Maps each action available once a mission ends to the integer code held in value.
 */
package com.ixteto.drone.sdk.expose.mission.data

/**
 * Known actions use consecutive codes 0 to 5, and UNKNOWN takes -1 so it cannot collide with them.
 */
enum class MissionFinishAction(val value: Int) {
    /**
     * 无效
     */
    INVALID_ACTION(0),

    /**
     * 悬停
     */
    STAY_LAST_WAY_POINT(1),

    /**
     * 返航
     */
    GO_HOME(2),

    /**
     * 就地降落
     */
    LAND_LAST_WAY_POINT(3),

    /**
     * 执行首个航点任务
     */
    GO_FIRST_WAY_POINT(4),

    /**
     * 悬停指点模式
     */
    STAY_LAST_WAY_POINT_MISSION(5),

    /**
     * 未知
     */
    UNKNOWN(-1);
}
