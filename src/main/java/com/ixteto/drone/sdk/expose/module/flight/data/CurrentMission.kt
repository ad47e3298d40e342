package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

/** Mission the flight controller runs now (MissionTypeEnum value) and its id. */
class CurrentMission {
    @SerializedName("MissionType")
    var missionType: Int = 0

    @SerializedName("MissionId")
    var missionId: Int = 0

    override fun toString(): String {
        return "MissionType:$missionType MissionId:$missionId"
    }
}
