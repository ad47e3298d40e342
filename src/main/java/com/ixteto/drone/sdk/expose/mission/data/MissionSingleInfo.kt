/*
 * Gson writes each field under the capitalised key in its SerializedName annotation; all six start
 * at 0 and are plain mutable Ints with no range check, so any value is serialised as set.
 */
package com.ixteto.drone.sdk.expose.mission.data

import com.google.gson.annotations.SerializedName

/** Common part of every mission sent to the flight controller (MissionAllInternal.FMUMissionInfo). */
class MissionSingleInfo {
    @SerializedName("MissionType")
    var missionType: Int = 0

    @SerializedName("MissionId")
    var missionId: Int = 0

    @SerializedName("FinishAction")
    var finishAction: Int = 0

    @SerializedName("LostControlAction")
    var lostControlAction: Int = 0

    @SerializedName("ObstacleAvoidanceMode")
    var obstacleAvoidanceMode: Int = 0

    @SerializedName("ObstacleAvoidanceTimeout")
    var obstacleAvoidanceTimeout: Int = 0

    /**
     * Prints every field as Key:value pairs, space separated, in declaration order.
     */
    override fun toString(): String {
        return "MissionType:$missionType MissionId:$missionId FinishAction:$finishAction " +
                "LostControlAction:$lostControlAction ObstacleAvoidanceMode:$obstacleAvoidanceMode " +
                "ObstacleAvoidanceTimeout:$obstacleAvoidanceTimeout"
    }
}
