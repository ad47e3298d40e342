/*
 * Maps finish-type integer codes to enum constants, and find turns any unmatched code into
 * UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.mission.model

enum class MissionFinishType(val type:Int){
    UNKNOWN(0),
    NormalFinish(1),
    StickExit(2),
    TargetLost(3),
    FencereStrictions(6);

    companion object {
        /**
         * Linear scan over values(); codes 4 and 5 have no constant, so find(4) returns UNKNOWN.
         */
        fun find (value: Int) : MissionFinishType {
            for (enum in values()) {
                if (enum.type == value) {
                    return enum
                }
            }
            return  UNKNOWN
        }
    }


}
