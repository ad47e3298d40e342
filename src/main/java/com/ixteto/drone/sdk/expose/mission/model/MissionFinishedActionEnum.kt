/*
 * Maps the action taken after a mission ends to an integer code, with UNKNOWN at -1.
 */
package com.ixteto.drone.sdk.expose.mission.model

enum class MissionFinishedActionEnum(val value: Int) {
    HOVER(0),
    RETURN_HOME(1),
    RETURN_TO_MY_LOCATION(2),
    UNKNOWN(-1);

    companion object {
        /**
         * Linear scan; find(2) returns RETURN_TO_MY_LOCATION, while find(5) matches nothing and
         * returns UNKNOWN.
         */
        fun find (value: Int) : MissionFinishedActionEnum {
            for (enum in values()) {
                if (enum.value == value) {
                    return enum
                }
            }
            return  UNKNOWN
        }
    }
}
