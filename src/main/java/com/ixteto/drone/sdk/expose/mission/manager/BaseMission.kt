/*
 * Shared base for drone missions: it keeps de-duplicated lists of vision and flight-state
 * listeners and wraps the flight controller's mission upload, start and stop commands with
 * logging. State updates arrive through the MissionObserver callbacks and are passed to every
 * registered listener in registration order. Start resets a shared retry counter and resends the
 * start command after any non-NORMAL result until the retry budget is used up. Only then, or on
 * success, does the caller's callback receive the last result.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.FlyStateChangeListener
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener
import com.ixteto.drone.sdk.expose.mission.data.MissionAllInternal
import com.ixteto.drone.sdk.expose.mission.infc.Mission
import com.ixteto.drone.sdk.expose.mission.infc.MissionObserver
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.error.IxtetoErrorCode
import com.ixteto.drone.sdk.log.IxtetoLog
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseMission(val device: DroneDevice) : Mission,
    MissionObserver {
    /**
     * Derived from the runtime subclass name with "Impl" removed, so OneShortVideoMissionImpl logs
     * under "OneShortVideoMission".
     */
    protected val TAG = javaClass.simpleName.replace("Impl", "")
    /**
     * CopyOnWriteArrayList lets the event loops below iterate a snapshot while listeners are added
     * or removed concurrently.
     */
    private val visionListeners = CopyOnWriteArrayList<VisionChangeListener>()

    private val flyListeners = CopyOnWriteArrayList<FlyStateChangeListener>()

    override fun addVisionStateListener(listener: VisionChangeListener) {
        // The contains check keeps a listener from being registered twice, so it receives each
        // event once.
        if (!visionListeners.contains(listener)) {
            visionListeners.add(listener)
        }
    }

    override fun addFlyStateListener(listener: FlyStateChangeListener) {
        if (!flyListeners.contains(listener)) {
            flyListeners.add(listener)
        }
    }

    override fun removeFlyStateListener(listener: FlyStateChangeListener) {
        flyListeners.remove(listener)
    }

    override fun removeVisionStateListener(listener: VisionChangeListener) {
        visionListeners.remove(listener)
    }

    override fun onFlyStateEvent(state: FlyControllerState) {
        for (listener in flyListeners) {
            listener.onFlyStateChange(state)
        }
    }

    override fun onVisionStateEvent(state: VisualState) {
        for (listener in visionListeners) {
            listener.onVisionChange(state)
        }
    }

    /**
     * If the flight controller is null the whole call is skipped, and the callback is never
     * invoked.
     */
    protected fun sendMission(params: MissionAllInternal, callback: CallbackWithNoParam?) {
        device.flightController?.sendMission(
            params,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "sendMission onResult $code")
                    callback?.onResult(code)
                }
            }
        )
    }

    /**
     * With 3, a start that keeps failing sends the command four times, one initial send plus three
     * retries, before the caller sees the failing code.
     */
    val totalRetryCount = 3
    var currentRetry = 0
    override fun start(callback: CallbackWithNoParam?) {
        IxtetoLog.d(TAG, "sendStartMission:  ->")
        // Reset so each start call gets the full retry budget, even after an earlier start used it
        // up.
        currentRetry = 0
        retrySendStartMission(callback)
    }

    // Resends the start command on failure, up to totalRetryCount times
    private fun retrySendStartMission(callback: CallbackWithNoParam?) {
        device.flightController.sendStartMission(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "sendStartMission: onResult -> $code")
                // Example: fail, fail, then NORMAL gives currentRetry 2, and the caller gets
                // NORMAL; four failures give currentRetry 3, and the caller gets the fourth error.
                if (code.errorCode != IxtetoErrorCode.NORMAL && currentRetry < totalRetryCount) {
                    currentRetry++
                    retrySendStartMission(callback);
                } else {
                    callback?.onResult(code)
                }
            }
        })
    }

    /**
     * There is no retry here; the stop result is passed straight through.
     */
    override fun stop(callback: CallbackWithNoParam?) {
        IxtetoLog.d(TAG, "sendStopMission: ->")
        device.flightController?.sendStopMission(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "sendStopMission: onResult -> $code")
                callback?.onResult(code)
            }
        })
    }
}
