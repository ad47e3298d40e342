/*
 * Controls visual tracking. switchTrackingMode puts the camera into intelligent tracking, and the
 * other methods adjust tracking mode, status, position and target through the flight controller's
 * visual settings. Each call looks up the settings object again, and integer arguments are passed
 * on without range checks.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.infc.TrackingMission
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.flight.VisualControllerSetting
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog

class TrackingMissionImpl(device: DroneDevice) :BaseMission(device),TrackingMission{
    private val tag = "TrackingMissionImpl"
    /**
     * Looked up on each call, not cached. If the flight controller, visual controller or setting
     * is absent, the request is skipped and the caller's callback is never called.
     */
    private fun getVisualControllerSetting(): VisualControllerSetting? = device.flightController?.visualController?.setting

    /**
     * This goes through the camera's settings chain, not the flight controller, so it works even
     * when no visual settings are available.
     */
    override fun switchTrackingMode(callbackWithNoParam: CallbackWithNoParam) {
        device.camera?.cameraSettingManager?.cameraChangeManager?.setCameraPattern(
            CameraPatternEnum.INTELLIGENT_TRACKING,
            callbackWithNoParam
        )
    }

    override fun setTrackingMode(status: Int, callbackWithNoParam: CallbackWithNoParam) {
        IxtetoLog.d(tag, "setTrackingMode  , mode : $status")
        getVisualControllerSetting()?.setVisualTrackingMode(status,callbackWithNoParam)
    }

    override fun setTrackingStatus(
        status: Int,
        mode: Int,
        callbackWithNoParam: CallbackWithNoParam
    ) {
        IxtetoLog.d(tag, "setTrackingSetting  status : $status  ,  mode  :  $mode")
        getVisualControllerSetting()?.setVisualTrackingStatus(status,mode,callbackWithNoParam)
    }

    override fun setTrackingPosition(position: Int, callbackWithNoParam: CallbackWithNoParam) {
        getVisualControllerSetting()?.setVisualTrackingPosition(position,callbackWithNoParam)
    }

    override fun setTrackingTarget(
        target: TrackingTarget,
        callbackWithNoParam: CallbackWithNoParam?
    ) {
        // The target is tagged VISUAL_TRACKING_TARGET, and the result is forwarded before it is
        // logged. A null callback still lets the command go out.
        getVisualControllerSetting()?.setTrackingGoalArea(target,VisualSettingSwitchblade.VISUAL_TRACKING_TARGET, object :
            CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                callbackWithNoParam?.onResult(code)
                IxtetoLog.d(TAG, "setTargetLocation onResult $code")
            }
        })
    }
}
