/*
 * Forwards camera-related mission settings for one drone: video mode, tracking target area and fly
 * lock. They go to the flight controller or its visual settings, and each result is logged and
 * handed to the optional caller callback. Each call is skipped entirely, without invoking the
 * callback, when the flight controller, visual controller or settings object is null.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog

class CameraBaseMission(val device: DroneDevice) {
    val TAG = "CameraBaseMission"

    fun setState(
        state: Int,
        cmd: VisualSettingSwitchblade,
        callback: CallbackWithNoParam? = null
    ) {
        // The command value is logged in hexadecimal next to the requested state.
        IxtetoLog.d(TAG, "setState $state == ${Integer.toHexString(cmd.cmdValue)}")
        device.flightController?.visualController?.setting?.setVideoMode(
            state,
            cmd,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "setState onResult $code")
                    callback?.onResult(code)
                }
            }
        )
    }

    fun setTargetLocation(
        target: TrackingTarget,
        cmd: VisualSettingSwitchblade,
        callback: CallbackWithNoParam?
    ) {
        device.flightController?.visualController?.setting?.setTrackingGoalArea(
            target,
            cmd,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    // Unlike the other methods, the caller is notified before the result is
                    // logged.
                    callback?.onResult(code)
                    IxtetoLog.d(TAG, "setTargetLocation onResult $code")
                }
            }
        )
    }

    /**
     * The command string and lock flag are passed through unchanged and both appear in the result
     * log.
     */
    fun setFlyLock(cmd: String, lock: Boolean, callback: CallbackWithNoParam?) {
        device.flightController?.sendLockMode(cmd, lock, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "sendFlyLock onResult code: $code cmd:$cmd lock:$lock")
                callback?.onResult(code)
            }
        })
    }
}
