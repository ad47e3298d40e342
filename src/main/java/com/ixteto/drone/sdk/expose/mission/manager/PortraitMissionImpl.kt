/*
 * Provides portrait-mode controls. State, target and lock changes are delegated to a camera
 * mission helper with portrait-specific selectors, while portrait missions are uploaded directly.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.data.MissionAllInternal
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.PortraitPhoto
import com.ixteto.drone.sdk.expose.mission.infc.PortraitMission
import com.ixteto.drone.sdk.expose.module.flight.common.Command
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam

class PortraitMissionImpl(device: DroneDevice):BaseMission(device),PortraitMission {
    /**
     * One helper per instance, and the three setters below all go through it.
     */
    private val proxyCameraMission = CameraBaseMission(device)
    /**
     * The state value is passed on unchanged and tagged with PORTRAIT_STATE.
     */
    override fun setState(state: Int, callback: CallbackWithNoParam?) {
        proxyCameraMission.setState(state,VisualSettingSwitchblade.PORTRAIT_STATE,callback)
    }

    override fun setTargetLocation(
        target: TrackingTarget,
        callback: CallbackWithNoParam?
    ) {
        proxyCameraMission.setTargetLocation(target,VisualSettingSwitchblade.PORTRAIT_TARGET,callback)
    }

    override fun setFlyLock(lock: Boolean, callback: CallbackWithNoParam?) {
        // Locking uses the portrait lock command, not the generic lock mode command.
        proxyCameraMission.setFlyLock(Command.MAV_CMD_PORTRAIT_LOCK_ENABLE,lock,callback)
    }

    override fun sendMissionInfo(
        mission: MissionSingleInfo,
        portraitPhoto: PortraitPhoto,
        callback: CallbackWithNoParam?
    ) {
        // The payload carries only the given header and portrait photo settings, and the result of
        // sendMission reaches the caller unchanged.
        val missionInfo = MissionAllInternal()
        missionInfo.FMUMissionInfo = mission
        missionInfo.portraitPhoto = portraitPhoto
        sendMission(missionInfo,callback)
    }
}
