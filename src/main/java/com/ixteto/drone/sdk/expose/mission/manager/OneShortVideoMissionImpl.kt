/*
 * One-shot video mission: camera settings are delegated to a CameraBaseMission using the visual
 * state and target commands. Mission upload, start with retries, stop and state listeners come
 * from BaseMission. sendMissionInfo bundles the flight mission and the one-shot video parameters
 * into one MissionAllInternal and uploads them through BaseMission.sendMission.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.data.MissionAllInternal
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.OneShotVideo
import com.ixteto.drone.sdk.expose.mission.infc.OneShortVideoMission
import com.ixteto.drone.sdk.expose.module.flight.common.Command
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog

class OneShortVideoMissionImpl(device: DroneDevice) :
    BaseMission(device), OneShortVideoMission {
    /**
     * This mission owns its own helper instance built from the same device.
     */
    private val proxyCameraMission = CameraBaseMission(device)

    override fun setState(state: Int, callback: CallbackWithNoParam?) {
        proxyCameraMission.setState(state, VisualSettingSwitchblade.VISUAL_STATE, callback)
    }

    override fun setTargetLocation(target: TrackingTarget, callback: CallbackWithNoParam?) {
        proxyCameraMission.setTargetLocation(target, VisualSettingSwitchblade.VISUAL_TARGET, callback)
    }

    /**
     * No callback is accepted, so the result is only logged, and nothing happens if any controller
     * in the chain is null.
     */
    override fun setTrackMode(mode: Int) {
        device.flightController?.visualController?.setting?.setVisualTrackingFightMode(mode,object :
            CallbackWithNoParam{
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setTrackMode onResult $code")
            }
        })
    }

    override fun setFlyLock(lock: Boolean, callback: CallbackWithNoParam?) {
        // The command is always MAV_CMD_LOCK_MODE_ENABLE; only the lock flag varies.
        proxyCameraMission.setFlyLock(Command.MAV_CMD_LOCK_MODE_ENABLE, lock, callback)
    }

    override fun sendMissionInfo(
        mission: MissionSingleInfo,
        oneShotVideo: OneShotVideo,
        callback: CallbackWithNoParam?
    ) {
        // A new container is built for each call, so no fields carry over from an earlier upload.
        val missionAllInternal = MissionAllInternal()
        missionAllInternal.setFMUMissionInfo(mission)
        missionAllInternal.oneShotVideo = oneShotVideo
        sendMission(missionAllInternal, callback)
    }
}
