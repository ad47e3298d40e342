/*
 * Sends tracking-mission commands for a follow screen and passes vision and flight-state callbacks
 * back to a FollowView. Mode, status, position and target are forwarded to the TrackingMission.
 * Failures of the first three reach the view on the UI thread, while the target result is only
 * logged. The mission is looked up through DroneProxy on each call, so commands are dropped with
 * no callback when there is no drone or mission manager. Callbacks arrive only between
 * registerTargetDetection and removeTargetDetection. Flight-mode changes also dispatch
 * TrackCameraReady or TrackFinish through EventDispatcher.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.mission.FlyStateChangeListener
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener
import com.ixteto.drone.sdk.expose.mission.infc.TrackingMission
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.state_machine.evnet.Event
import com.ixteto.state_machine.evnet.EventDispatcher

class FollowPresenter(val followView: FollowView) : BaseCameraPresenter(followView), VisionChangeListener, FlyStateChangeListener {

    /**
     * The last fly mode handled by onFlyStateChange. It starts as UNKNOWN, so the first reported
     * mode counts as a change.
     */
    private var currentFlyMode = FlyMode.UNKNOWN

    interface FollowView : IView, CameraPhotoView, CameraRecordView {

        fun onViewVisualTrack(checkArea: GoalCheckArea)

        fun hideNoFlyTip()

        fun showTrackWarn(currentWarnState: VisualWarnState)
        fun onTrackingStatusFailure(code: IxtetoError)
        fun onTrackingPositionFailure(code: IxtetoError)
        fun onTrackingModeFailure(code: IxtetoError)
    }

    /**
     * The warning state last shown on the view; it is written only inside the runnable posted to
     * the UI thread.
     */
    private var currentWarnState = VisualWarnState.UNKNOWN

    /**
     * Returns null when there is no drone or no mission manager.
     */
    private fun getTrackingMission(): TrackingMission? {
        return DroneProxy.get().getDrone()?.missionManager?.let {
            it.trackingMission
        }
    }

    /**
     * Only results other than IxtetoError.NORMAL reach the view; a success is just logged.
     */
    fun setTrackingMode(status: Int) {
        IxtetoLog.d(TAG, "setTrackingSetting  status :$status")
        getTrackingMission()?.setTrackingMode(status, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setTrackingSetting  onResult :$code")
                runOnUiThread {
                    if(code != IxtetoError.NORMAL) {
                        followView.onTrackingModeFailure(code)
                    }
                }
            }
        })
    }

    /**
     *   status:开启/关闭
     *   mode:  正常/强制
     */
    fun setTrackingStatus(status: Int, mode: Int = 0) {
        // When the caller omits mode, 0 is sent.
        IxtetoLog.d(TAG, "setTrackingStatus  status : $status  ,  mode  :  $mode")
        getTrackingMission()?.setTrackingStatus(status, mode, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setTrackingStatus  result : $code")
                runOnUiThread {
                    if(code != IxtetoError.NORMAL) {
                        followView.onTrackingStatusFailure(code)
                    }
                }
            }
        })
    }


    fun setTrackingPosition(position: Int) {
        IxtetoLog.d(TAG, "setTrackingPosition  position : $position")
        getTrackingMission()?.setTrackingPosition(position, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setTrackingPosition  code : $code")
                runOnUiThread {
                    if(code != IxtetoError.NORMAL) {
                        followView.onTrackingPositionFailure(code)
                    }
                }
            }
        })
    }

    fun registerTargetDetection() {
        // Each listener is registered with its own mission lookup, so the two registrations
        // succeed or are skipped independently.
        getTrackingMission()?.addVisionStateListener(this)
        getTrackingMission()?.addFlyStateListener(this)
    }

    fun removeTargetDetection() {
        getTrackingMission()?.removeVisionStateListener(this)
        getTrackingMission()?.removeFlyStateListener(this)
    }

    companion object {
        /**
         * Integer follow-mode codes, numbered 0 to 3.
         */
        val followModeNone = 0
        val followModeNormal = 1
        val followModeIntelligent = 2
        val followModeSurround = 3
    }

    override fun onVisionChange(state: VisualState) {

        // A null heartbeat or any other track state leaves the view untouched. IDLE sends a
        // GoalCheckArea built with its default constructor.
        when (state.visualHeartInfo?.trackState) {
            VisualTrackState.IDLE -> runOnUiThread { followView.onViewVisualTrack(GoalCheckArea()) }

            VisualTrackState.DETECTION, VisualTrackState.TRACKING,VisualTrackState.FOLLOW -> {
                val goalCheckArea = state.goalCheckArea
                // For a detection, tracking or follow state with no area, the view update is
                // skipped.
                if (goalCheckArea != null) {
                    runOnUiThread { followView.onViewVisualTrack(goalCheckArea) }
                    IxtetoLog.d(TAG, "goalCheckArea:  $goalCheckArea")
                }
            }

            else -> {

            }
        }
        IxtetoLog.d(TAG, "visualHeartInfo:" + state.visualHeartInfo)
        // currentWarnState changes only when the posted runnable runs, so updates that arrive
        // before the UI thread runs are compared against the older value. A null warning state is
        // shown as UNKNOWN.
        if (currentWarnState != state.visualWarningInfoImpl?.warnState) {
            IxtetoLog.d(TAG, "currentWarnState  " + state.visualWarningInfoImpl?.warnState)
            runOnUiThread {
                currentWarnState = state.visualWarningInfoImpl?.warnState
                        ?: VisualWarnState.UNKNOWN
                followView.showTrackWarn(currentWarnState)
            }
        }
    }


    /**
     * The view is not told about the result; it is only logged.
     */
    fun sendTackTarget(target: TrackingTarget) {

        getTrackingMission()?.setTrackingTarget(target, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setTargetLocation $code ")
            }
        })


    }

    override fun onFlyStateChange(state: FlyControllerState) {

        // Repeated reports of the same mode are ignored; only changes trigger the actions below.
        if (state.flyMode != currentFlyMode) {
            when (state.flyMode) {
                FlyMode.GPS_FLIGHT -> {
                    runOnUiThread { followView.hideNoFlyTip() }
                    // The track state is read from the flight controller's visual controller, not
                    // from a vision callback. TrackCameraReady is dispatched only when that state
                    // is IDLE, and not when it is null.
                    val trackState =
                        DroneProxy.get().getDrone()?.flightController?.visualController?.state?.visualHeartInfo?.trackState
                    if (trackState == VisualTrackState.IDLE) {
                        EventDispatcher.dispatchEvent(Event.TrackCameraReady)
                    }
                }
                // Disarming, normal return-to-home and landing each end tracking with a
                // TrackFinish event.
                FlyMode.DISARM, FlyMode.NORMAL_GO_HOME, FlyMode.LANDING -> {
                    EventDispatcher.dispatchEvent(Event.TrackFinish)
                }
                else -> {
                }
            }
            currentFlyMode = state.flyMode
        }
    }
}
