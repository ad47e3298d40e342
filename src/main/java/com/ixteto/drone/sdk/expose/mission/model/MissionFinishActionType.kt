package com.ixteto.drone.sdk.expose.mission.model

import com.ixteto.drone.sdk.expose.mission.data.MissionFinishAction

/** Finish actions of an intelligent mission, under the names the shooting screens use. */
enum class MissionFinishActionType(val value: Int) {
    STAY_LAST_POINT(MissionFinishAction.STAY_LAST_WAY_POINT.value)
}
