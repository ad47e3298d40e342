package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam

/**
 * Gives one instance per mission kind. The stopMission callback is optional and defaults to null.
 */
interface MissionManager {

    val portraitMission: PortraitMission

    val oneShortVideoMission: OneShortVideoMission

    val timeLapseMission:TimeLapseMission

    val trackingMission: TrackingMission

    val panoramaMission:PanoramaMission

    /***
     * Stop the mission.
     */
    fun stopMission( callback: CallbackWithNoParam? = null)

}
