/*
 * Turns drone callbacks into state-machine events and events into drone commands. The fly-state
 * and vision listeners watch the flight mode and the visual track state and dispatch
 * PortraitRestart, PortraitFCLock, PortraitVisionTrack or PortraitFinish. The Transition from
 * createTransition maps each event to an action such as starting detection, locking the flight
 * controller or tearing the mission down. The executor from createExecutor runs each task on the
 * main dispatcher. resetView registers the presenter with StateManager, and onDestroy dispatches
 * PortraitFinish before detaching the listeners.
 */
package com.ixteto.autelsky.main.presenter

import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.mission.FlyStateChangeListener
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener
import com.ixteto.drone.sdk.expose.mission.infc.PortraitMission
import com.ixteto.drone.sdk.expose.mission.model.ShootingScale
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWorkMode
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.state_machine.evnet.Event
import com.ixteto.state_machine.evnet.EventDispatcher
import com.ixteto.state_machine.evnet.IEventHandler
import com.ixteto.state_machine.evnet.Transition
import com.ixteto.state_machine.state.State
import com.ixteto.state_machine.state.StateManager
import io.reactivex.Observable
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Drives the portrait mission: once the camera is ready the drone detects the person, vision
 * tracking locks the flight controller on them, the user picks the shooting distance (close,
 * middle, far) and the drone flies there; photo and video settings and the image style go to the
 * camera. Mission steps arrive as state-machine events (see PortraitPresenter_register).
 */
class PortraitPresenter(val view: PortraitView) : BaseCameraPresenter(view), FlyStateChangeListener,
    VisionChangeListener, IEventHandler {

    /**
     * Last flight mode handled by onFlyStateChange; reports of the same mode are skipped until it
     * changes. Starting at UNKNOWN means the first known mode is always handled.
     */
    @Volatile
    private var currentFlyMode = FlyMode.UNKNOWN
    /**
     * Set back to true by DETECTION or IDLE and cleared when TRACKING dispatches
     * PortraitVisionTrack.
     */
    private var needSendLockMode = true
    /**
     * Set once a goal-check area with targets has been shown and never cleared here, so the guide
     * tip shows at most once per presenter.
     */
    private var hasSendTipGuideTrack = false

    /**
     * Resolved on every access, so it is null whenever no drone or mission manager is available;
     * callers use ?. or return early.
     */
    private val portraitMission: PortraitMission?
        get() = DroneProxy.get().getDrone()?.getMissionManager()?.portraitMission

    private val cameraCmdManager: CameraCmdManager?
        get() = DroneProxy.get().getDrone()?.getCamera()?.cameraCmdManager

    /**
     * Registers this presenter for fly-state and vision callbacks; onDestroy removes both.
     */
    fun initListener() {
        portraitMission?.let {
            it.addFlyStateListener(this)
            it.addVisionStateListener(this)
        }
    }

    /**
     * Starts person detection, retried up to MAX_RETRY_COUNT times; the listeners join once the
     * drone accepts.
     */
    private fun startDetect() {
        val mission = portraitMission ?: return
        // The callback captures retryCount and passes itself on each retry. With MAX_RETRY_COUNT
        // at 3 there are at most four setState(1) calls: the first try plus three retries.
        var retryCount = 0
        val callback = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                // Results are handled on the UI thread and dropped once isDestroyed reports true,
                // so no view call follows teardown.
                runOnUiThread {
                    if (isDestroyed()) {
                        return@runOnUiThread
                    }
                    // When the last retry fails, nothing else happens: no listeners are added and
                    // no filter is shown.
                    if (code != IxtetoError.NORMAL) {
                        if (retryCount < MAX_RETRY_COUNT) {
                            retryCount++
                            mission.setState(1, this)
                        }
                    } else {
                        initListener()
                        view.showFilter(true)
                    }
                }
            }
        }
        mission.setState(1, callback)
    }

    fun sendTrackTarget(trackTarget: TrackingTarget) {
        portraitMission?.setTargetLocation(trackTarget, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setTargetLocation $code")
                // The lock is sent here only if the target was accepted and the controller already
                // reports TRACKING. Otherwise onVisionChange dispatches PortraitVisionTrack when
                // TRACKING arrives, and that event also sends the lock.
                val trackState = DroneProxy.get().getDrone()?.getFlightController()?.getVisualController()
                    ?.getState()?.getVisualHeartInfo()?.getTrackState()
                if (code == IxtetoError.NORMAL && trackState == VisualTrackState.TRACKING) {
                    sendLockToFC(true)
                }
            }
        })
    }

    /**
     * Sends the shooting distance; once accepted the drone flies to it and the view says so.
     */
    fun updatePortraitPhotoSetting(goHome: Int = 0, visualAngle: Int = 1, shootingScale: Int = 0) {
        // Without a flight controller, no command is sent and the view is not updated.
        val flyController = DroneProxy.get().getDrone()?.getFlightController() ?: return
        flyController.updatePortraitPhotoSetting(goHome, visualAngle, shootingScale, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "updatePortraitPhotoSetting $shootingScale $code")
                // For example, an accepted shootingScale of 2 shows the tip for
                // ShootingScale.find(5); IDLE is shown as it is.
                val scale = ShootingScale.find(shootingScale)
                if (code == IxtetoError.NORMAL) {
                    // CLOSE, MIDDLE, FAR (1..3) are being flown to: CLOSE_ADJUST.. (4..6)
                    view.showAdjustTip(if (scale == ShootingScale.IDLE) scale else ShootingScale.find(shootingScale + 3))
                } else {
                    // A rejected distance resets the view's scene choice to IDLE.
                    view.updateSceneType(ShootingScale.IDLE)
                }
            }
        })
    }

    fun setImageStyle(style: ImageStyleEnum) {
        DroneProxy.get().getDrone()?.getCamera()?.cameraSettingManager?.imageConfigManager
            ?.setImageStyle(style, logResult("setImageStyle $style"))
    }

    fun updateImageResolution(resolution: PicResolutionEnum) {
        cameraCmdManager?.setPicResolution(resolution, logResult("setPicResolution $resolution"))
    }

    fun updatePhotoFormat(type: PicTypeEnum) {
        cameraCmdManager?.setPicType(type, logResult("setPicType $type"))
    }

    fun updateVideoResolution(resolution: VideoResolutionEnum, fps: Int) {
        cameraCmdManager?.setVideoResolutionAndFps(resolution, fps, logResult("setVideoResolutionAndFps $resolution $fps"))
    }

    fun setVideoType(type: VideoTypeEnum) {
        cameraCmdManager?.setVideoFileFormat(type, logResult("setVideoFileFormat $type"))
    }

    fun setVideoEncoder(encoder: VideoEncoderEnum) {
        cameraCmdManager?.setVideoEncoding(encoder, logResult("setVideoEncoding $encoder"))
    }

    /**
     * Shared by the camera setters. It only logs the SDK's result code under a label, so failures
     * are neither retried nor shown.
     */
    private fun logResult(what: String) = object : CallbackWithNoParam {
        override fun onResult(code: IxtetoError) {
            IxtetoLog.d(TAG, "$what: $code")
        }
    }

    override fun onFlyStateChange(state: FlyControllerState) {
        // currentFlyMode is updated after the when, so the log can still print the previous mode.
        if (currentFlyMode == state.flyMode) {
            return
        }
        IxtetoLog.d(TAG, "onFlyStateChange ${state.flyMode} from $currentFlyMode")
        when (state.flyMode) {
            FlyMode.GPS_FLIGHT -> {
                view.hideNoFlyTip()
                val trackState = DroneProxy.get().getDrone()?.getFlightController()?.getVisualController()
                    ?.getState()?.getVisualHeartInfo()?.getTrackState()
                // In GPS flight with no visual target, the mission restarts: PortraitRestart leads
                // to view.onCameraReady.
                if (trackState == VisualTrackState.IDLE) {
                    EventDispatcher.dispatchEvent(Event.PortraitRestart)
                }
            }
            FlyMode.FlightModeShotVideoTracking -> {
                val workMode = DroneProxy.get().getDrone()?.getFlightController()?.getVisualController()
                    ?.getState()?.getVisualHeartInfo()?.getWorkModeInt()
                // Only the portrait work mode counts, so video tracking under another visual mode
                // does not lock this mission.
                if (workMode == VisualWorkMode.portrait) {
                    EventDispatcher.dispatchEvent(Event.PortraitFCLock)
                }
            }
            // Disarming, returning home or landing ends the mission through PortraitFinish.
            FlyMode.DISARM, FlyMode.NORMAL_GO_HOME, FlyMode.LANDING -> {
                EventDispatcher.dispatchEvent(Event.PortraitFinish)
            }
            else -> {
            }
        }
        currentFlyMode = state.flyMode
    }

    override fun onVisionChange(mission: VisualState) {
        // Updates from any other work mode are ignored entirely, including the IDLE reset below.
        if (mission.getVisualHeartInfo()?.getWorkModeInt() != VisualWorkMode.portrait) {
            return
        }
        mission.getGoalCheckArea()?.let {
            val hasTargets = !it.getArealist().isNullOrEmpty()
            // The guide tip comes with the first targets only.
            view.onViewVisualTrack(it, hasTargets && !hasSendTipGuideTrack)
            if (hasTargets) {
                hasSendTipGuideTrack = true
            }
        }
        when (mission.getVisualHeartInfo()?.getTrackState()) {
            VisualTrackState.TRACKING -> {
                // once per run of TRACKING states
                if (needSendLockMode) {
                    EventDispatcher.dispatchEvent(Event.PortraitVisionTrack)
                    needSendLockMode = false
                }
            }
            VisualTrackState.DETECTION -> needSendLockMode = true
            VisualTrackState.IDLE -> {
                needSendLockMode = true
                // An empty GoalCheckArea clears the targets drawn by the view.
                view.onViewVisualTrack(GoalCheckArea(), false)
            }
            else -> {
            }
        }
    }

    private fun sendLockToFC(lock: Boolean) {
        val mission = portraitMission ?: return
        var retryCount = 0
        val callback = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setFlyLock lock:$lock code:$code")
                // Allows at most two retries, so three setFlyLock calls in all; the outcome is
                // only logged.
                if (code != IxtetoError.NORMAL && retryCount < 2) {
                    retryCount++
                    mission.setFlyLock(lock, this)
                }
            }
        }
        mission.setFlyLock(lock, callback)
    }

    private fun finishMission() {
        // With no drone state, the mode defaults to DISARM. stop is skipped when isReturnLand
        // reports true, but setState(0) runs either way.
        val currentMode = DroneProxy.get().getDrone()?.getFlightController()?.getState()?.flyMode ?: FlyMode.DISARM
        portraitMission?.let {
            if (!FlyMode.isReturnLand(currentMode)) {
                it.stop(logResult("stop"))
            }
            it.setState(0)
        }
        // The view is reset even when no mission is available.
        view.showScenery(false, ShootingScale.IDLE.value)
        view.onViewVisualTrack(GoalCheckArea(), false)
    }

    override fun createTransition(): Transition {
        return object : Transition {
            override fun translate(eventType: Event, parameter: Map<String, Any?>?): Observable<State> {
                IxtetoLog.d(TAG, "translate eventType:$eventType parameter:$parameter")
                // Only PortraitFinish emits a state (finished). Every other event runs its action
                // and emits nothing.
                return Observable.create { emitter ->
                    when (eventType) {
                        Event.PortraitCameraReady -> startDetect()
                        Event.PortraitRestart -> view.onCameraReady()
                        Event.PortraitVisionTrack -> sendLockToFC(true)
                        Event.Unlock -> sendLockToFC(false)
                        Event.PortraitFCLock -> view.showScenery(true, ShootingScale.IDLE.value)
                        Event.PortraitFinish -> {
                            finishMission()
                            emitter.onNext(State.finished)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun createExecutor(): Executor {
        return Executor {
            // Each task runs in a new coroutine on Dispatchers.Main, so transitions call the view
            // on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                it.run()
            }
        }
    }

    override fun resetView(v: IView) {
        super.resetView(v)
        // Registers with StateManager after the base reset, on every resetView call.
        StateManager.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Ends the mission through the same event a landing uses, then detaches both listeners
        // before the base cleanup.
        EventDispatcher.dispatchEvent(Event.PortraitFinish)
        portraitMission?.let {
            it.removeFlyStateListener(this)
            it.removeVisionStateListener(this)
        }
        super.onDestroy(owner)
    }

    interface PortraitView : IView, BaseCameraPresenter.CameraPhotoView, BaseCameraPresenter.CameraRecordView {
        fun showFilter(show: Boolean)
        fun showScenery(show: Boolean, type: Int)
        fun onViewVisualTrack(checkArea: GoalCheckArea, needTipGuideTrack: Boolean)
        fun showAdjustTip(adjust: ShootingScale)
        fun updateSceneType(adjust: ShootingScale)
        fun hideNoFlyTip()
        fun onCameraReady()
    }

    companion object {
        /**
         * Retries allowed after the first setState(1) in startDetect; sendLockToFC uses its own
         * limit of 2.
         */
        const val MAX_RETRY_COUNT = 3
        const val TAG = "PortraitPresenter"
    }
}
