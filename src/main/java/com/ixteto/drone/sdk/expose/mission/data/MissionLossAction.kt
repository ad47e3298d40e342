/*
 * Integer-coded response options: invalid, return home, continue flying, or UNKNOWN at -1.
 */
package com.ixteto.drone.sdk.expose.mission.data

enum class MissionLossAction(val value: Int) {

    /**
     * 无效
     */
    INVALID_ACTION(0),

    /**
     * 自动返航
     */
    GO_HOME(1),

    /**
     * 继续飞行
     */
    CONTINUE(2),

    /**
     * 未知
     */
    UNKNOWN(-1);
}
