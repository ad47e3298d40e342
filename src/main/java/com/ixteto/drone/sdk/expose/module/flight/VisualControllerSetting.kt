package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.module.flight.data.TargetArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualAction
import com.ixteto.drone.sdk.expose.module.flight.data.VisualOrbitParams
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam

/**
 * Each setter reports its outcome only through the CallbackWithNoParam passed as its last
 * argument.
 */
interface VisualControllerSetting {
    fun setVisualFlyAngle(flyAngle: Int, callback: CallbackWithNoParam)
    /**
     * The mode is sent together with a VisualSettingSwitchblade command.
     */
    fun setVideoMode(mode: Int, cmd: VisualSettingSwitchblade, callback: CallbackWithNoParam)
    fun setVisualSettingParams(cmd: Int, type: Int, callback: CallbackWithNoParam)
    fun setVisualResolution(width: Int, height: Int, callback: CallbackWithNoParam)
    fun setVisualResolutionAngle(angleX: Int, angleY: Int, callback: CallbackWithNoParam)
    fun setVisualSettingSwitchblade(cmd: Int, enable: Boolean, callback: CallbackWithNoParam)
    /**
     * Takes no value; the callback is the only argument.
     */
    fun setResetVisualTrackingFightMode(callback: CallbackWithNoParam)
    fun setVisualDigitalZoom(value: Int, callback: CallbackWithNoParam)
    fun setVisualTrackingFightMode(value: Int, callback: CallbackWithNoParam)
    fun setVisualTrackingAction(value: Int, callback: CallbackWithNoParam)
    fun setVisualTrackingPosition(position: Int, callback: CallbackWithNoParam)
    fun setVisualTrackingMode(status: Int, callback: CallbackWithNoParam)
    fun setVisualTrackingStatus(status: Int, mode: Int, callback: CallbackWithNoParam)
    /**
     * The tracking target is sent together with a VisualSettingSwitchblade command.
     */
    fun setTrackingGoalArea(target: TrackingTarget, cmd: VisualSettingSwitchblade, callback: CallbackWithNoParam)
    fun setVisualOrbitStartTakePhoto(isStartTakePhoto: Boolean, callback: CallbackWithNoParam)
    fun setVisualOrbitParams(params: VisualOrbitParams, callback: CallbackWithNoParam)
    fun setVisualOrbitAction(action: VisualAction, callback: CallbackWithNoParam)
    fun setVisualOrbitTimelapseAction(action: VisualAction, callback: CallbackWithNoParam)
    fun resetOrbitYaw(callback: CallbackWithNoParam)
    fun setVisualOrbitGoalArea(target: TargetArea, callback: CallbackWithNoParam)
    fun setVisualProtector(value: Int, callback: CallbackWithNoParam)
    fun setVisualViewpointAction(param: Int, callback: CallbackWithNoParam)
    fun setVisualViewPointSpeed(speed: Float, callback: CallbackWithNoParam)
    /**
     * Four-argument form that also carries width and height.
     */
    fun setVisualViewPointCoord(x: Int, y: Int, width: Int, height: Int, callback: CallbackWithNoParam)
    /**
     * Two-argument overload that sends only the x and y point.
     */
    fun setVisualViewPointCoord(x: Int, y: Int, callback: CallbackWithNoParam)
}
