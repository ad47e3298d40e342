/*
 * Drives a one-shot video flight mission for the camera screen: it switches the drone's vision
 * state, registers for fly-state and vision callbacks, and turns changes in them into
 * state-machine events through EventDispatcher. The Transition from createTransition handles those
 * events: it updates the view, sends fly-lock commands and finishes the mission. Expected call
 * order is startDetect, which registers the listeners once vision state 1 is accepted; then
 * executeMission; then stopMission or a finish event. currentFlyMode, needSendLockMode and
 * hasSendTipGuideTrack are shared by the callbacks so that each fly-mode change and each entry
 * into tracking is acted on once. resetView registers this handler with StateManager, and
 * onDestroy dispatches a final finish event and unregisters the listeners.
 */
package com.ixteto.autelsky.main.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.SparseArray
import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.mission.FlyStateChangeListener
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.OneShotVideo
import com.ixteto.drone.sdk.expose.mission.infc.OneShortVideoMission
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.OneShortMissionType
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWorkMode
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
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
import io.reactivex.ObservableEmitter
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShortVideoPresenter(val view: ShortVideoView) : BaseCameraPresenter(view), FlyStateChangeListener, VisionChangeListener, IEventHandler,
        MissionTrackHelper.MissionTracker {

    /**
     * Last fly mode seen by onFlyStateChange, which compares it with each new state and acts only
     * on a change. It starts as UNKNOWN, so the first real mode reported always counts as a
     * change.
     */
    @Volatile
    var currentFlyMode = FlyMode.UNKNOWN

    /**
     * Latch so that ShortVisionTrack is dispatched once per entry into TRACKING. onVisionChange
     * clears it after dispatching and sets it again on DETECTION or IDLE.
     */
    var needSendLockMode = true
    /**
     * Set by the first non-empty goal area, so only that call to onViewVisualTrack passes true.
     * Nothing in this class clears it again.
     */
    var hasSendTipGuideTrack = false

    private val missionTrackHelper = MissionTrackHelper()

    init {
        // Fills three SparseArrays keyed by OneShortMissionType.value, one each for run success,
        // run failure and parameter clicks, for the five mission types. missionTrackHelper later
        // looks these keys up in trackMissionResult and trackSubClick.
        missionTrackHelper.initData(object : MissionTrackHelper.TrackInitial {
            override fun initData(finishOkTrack: SparseArray<String>, finishFailTrack: SparseArray<String>, subClickTrack: SparseArray<String>) {
                //run success
                finishOkTrack[OneShortMissionType.FADEAWAY.value] = "fly_camera_quickShot_runSuccess_fadeaway"
                finishOkTrack[OneShortMissionType.INTOSKY.value] = "fly_camera_quickShot_runSuccess_ricket"
                finishOkTrack[OneShortMissionType.CIRCLE_ROUND.value] = "fly_camera_quickShot_runSuccess_orbit"
                finishOkTrack[OneShortMissionType.ROTATE.value] = "fly_camera_quickShot_runSuccess_rotate"
                finishOkTrack[OneShortMissionType.DRIFT.value] = "fly_camera_quickShot_runSuccess_flick"
                //run failed
                finishFailTrack[OneShortMissionType.FADEAWAY.value] = "fly_camera_quickShot_runFailure_fadeaway"
                finishFailTrack[OneShortMissionType.INTOSKY.value] = "fly_camera_quickShot_runFailure_ricket"
                finishFailTrack[OneShortMissionType.CIRCLE_ROUND.value] = "fly_camera_quickShot_runFailure_orbit"
                finishFailTrack[OneShortMissionType.ROTATE.value] = "fly_camera_quickShot_runFailure_rotate"
                finishFailTrack[OneShortMissionType.DRIFT.value] = "fly_camera_quickShot_runFailure_flick"
                //sub
                subClickTrack[OneShortMissionType.FADEAWAY.value] = "fly_camera_quickShot_param_fadeaway"
                subClickTrack[OneShortMissionType.INTOSKY.value] = "fly_camera_quickShot_param_ricket"
                subClickTrack[OneShortMissionType.CIRCLE_ROUND.value] = "fly_camera_quickShot_param_orbit"
                subClickTrack[OneShortMissionType.ROTATE.value] = "fly_camera_quickShot_param_rotate"
                subClickTrack[OneShortMissionType.DRIFT.value] = "fly_camera_quickShot_param_flick"

            }

        })
    }

    @SuppressLint("CompositeInDisabledLifecycleObserver")

    fun initListener() {
        // Every step of the chain is null-safe. With no drone or mission manager, nothing is
        // registered and no error is raised.
        val flightController = DroneProxy.get().getDrone()?.getMissionManager()?.getOneShortVideoMission()

        flightController?.let {
            it.addFlyStateListener(this)
            it.addVisionStateListener(this)
        }
    }


    /**
     * Asks the mission for vision state 1. Each failure retries with the same callback object, so
     * retryCount is shared across attempts: up to MAX_RETRY_COUNT (3) retries, four attempts in
     * all. Listeners are only registered after a NORMAL result, so a run that keeps failing leaves
     * the presenter deaf to fly and vision changes.
     */
    fun startDetect() {
        IxtetoLog.d(TAG, "startDetect")
        val drone = DroneProxy.get().getDrone()
        drone?.let {
            it.getMissionManager().getOneShortVideoMission().let { mission ->
                var retryCount = 0
                val callback: CallbackWithNoParam = object : CallbackWithNoParam {
                    override fun onResult(code: IxtetoError) {
                        runOnUiThread {

                            // Results arrive through runOnUiThread. A result that lands after the
                            // presenter is destroyed is dropped, which also stops any further
                            // retries.
                            if (isDestroyed()) {
                                return@runOnUiThread
                            }
                            if (code != IxtetoError.NORMAL) {
                                if (retryCount < MAX_RETRY_COUNT) {
                                    retryCount++
                                    mission.setState(1, this)
                                }
                            } else {
                                initListener()
                            }
                        }
                    }
                }
                mission.setState(1, callback)
            }

        }
    }


    /**
     * Sends the mission parameters and then starts the mission. Only a failed start is reported
     * here, as ShortChangeExecute with false. The true value comes later from onFlyStateChange,
     * when the drone enters FlightModeShotVideoTracking and onFCLock runs.
     */
    fun executeMission(oneShotVideo: OneShotVideo, missionSingleInfo: MissionSingleInfo) {
        DroneProxy.get().getDrone()?.let {
            it.getMissionManager().getOneShortVideoMission().let { mission ->
                mission.sendMissionInfo(missionSingleInfo, oneShotVideo)
                mission.start(object : CallbackWithNoParam {
                    override fun onResult(code: IxtetoError) {
                        if (code != IxtetoError.NORMAL) {
                            val params: Map<String, Boolean> = hashMapOf("execute_params" to false)
                            EventDispatcher.dispatchEvent(Event.ShortChangeExecute, params)
                        }
                    }
                })
            }

        }
    }


    fun stopMission() {
        IxtetoLog.d(TAG, "stopMission")
        DroneProxy.get().getDrone()?.let {
            // The stop result is only logged; callers such as finishMission continue whether or
            // not it succeeded.
            it.getMissionManager().getOneShortVideoMission().stop(object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "stopMission code:$code")
                }
            })
        }
    }


    private fun resetVisionState() {
        IxtetoLog.d(TAG, "resetVisionState")
        val drone = DroneProxy.get().getDrone()
        drone?.let {
            // Vision state 0 is the counterpart of the state 1 set in startDetect, and it is sent
            // without a result callback.
            it.getMissionManager().getOneShortVideoMission().setState(0)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        IxtetoLog.d(TAG, "onDestroy")
        val params: Map<String, Boolean> = hashMapOf("destroy_params" to true)
        // destroy_params true makes finishMission skip resetMissionView, since the view is going
        // away. The event is dispatched before the listeners are removed and before
        // super.onDestroy.
        EventDispatcher.dispatchEvent(Event.ShortFinish, params)

        DroneProxy.get().getDrone()?.let {
            it.getMissionManager().getOneShortVideoMission().let { oneShortVideoMission ->
                oneShortVideoMission.removeFlyStateListener(this)
                oneShortVideoMission.removeVisionStateListener(this)
            }

        }
        super.onDestroy(owner)
    }

    /**
     * The fly lock is sent only if the target was accepted, the drone is in GPS_FLIGHT and the
     * vision heartbeat already reports TRACKING. Any other combination just logs the result.
     */
    fun sendTrackTarget(trackTarget: TrackingTarget) {
        val drone = DroneProxy.get().getDrone()
        drone?.let {
            val mission = it.getMissionManager().getOneShortVideoMission()
            mission.setTargetLocation(trackTarget, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "setTargetLocation $code")
                    if (code == IxtetoError.NORMAL && it.getFlightController().getState().flyMode == FlyMode.GPS_FLIGHT) {
                        if (it.getFlightController().getVisualController().getState().getVisualHeartInfo()?.getTrackState() ==
                                VisualTrackState.TRACKING) {
                            sendLockToFC(true)

                        }
                    }
                }
            })
        }
    }


    /**
     * Acts only when the mode differs from currentFlyMode. For example, UNKNOWN to GPS_FLIGHT
     * dispatches ShortChangeExecute(false), dispatches ShortRestart if tracking is IDLE, hides the
     * no-fly tip, then calls showCalculateTips(UNKNOWN, GPS_FLIGHT).
     */
    override fun onFlyStateChange(state: FlyControllerState) {
        if (currentFlyMode != state.flyMode) {
            IxtetoLog.d(TAG, "onFlyStateChange flyMode:${state.flyMode} currentFlyMode:$currentFlyMode ")
            when (state.flyMode) {
                FlyMode.GPS_FLIGHT -> {
                    val params: Map<String, Boolean> = hashMapOf("execute_params" to false)
                    EventDispatcher.dispatchEvent(Event.ShortChangeExecute, params)

                    val visualTrackState = DroneProxy.get().getDrone()?.getFlightController()?.getVisualController()
                            ?.getState()?.getVisualHeartInfo()?.getTrackState()
                    if (visualTrackState == VisualTrackState.IDLE) {
                        EventDispatcher.dispatchEvent(Event.ShortRestart)
                    }
                    view.hideNoFlyTip()
                }
                // Leaving the tracking mode is not handled here. Entering it dispatches
                // ShortFCLock only when the vision work mode is oneShortVideo; a null work mode is
                // skipped.
                FlyMode.FlightModeShotVideoTracking -> {

                    val visualHeartInfo = DroneProxy.get().getDrone()?.getFlightController()?.getVisualController()?.getState()?.getVisualHeartInfo()
                    val workMode = visualHeartInfo?.getWorkModeInt()
                    val oneShortVideo = VisualWorkMode.oneShortVideo
                    if (workMode != null && workMode == oneShortVideo) {
                        EventDispatcher.dispatchEvent(Event.ShortFCLock)
                    }
                }

                FlyMode.DISARM,
                FlyMode.NORMAL_GO_HOME,
                FlyMode.LANDING -> {
                    // destroy_params false means finishMission will also call
                    // resetMissionView(false).
                    val params: Map<String, Boolean> = hashMapOf("destroy_params" to false)
                    EventDispatcher.dispatchEvent(Event.ShortFinish, params)
                }

                FlyMode.FlightModeShotVideoGohome -> {
                    EventDispatcher.dispatchEvent(Event.ShortReturn)
                }
                else -> {}
            }
            // The tip must be given the previous mode, so currentFlyMode is updated only after
            // this call.
            view.showCalculateTips(currentFlyMode, state.flyMode)
            currentFlyMode = state.flyMode
        }
    }

    override fun onVisionChange(visionState: VisualState) {
        // only handle vision data while the one-shot-video work mode is active
        if (visionState.getVisualHeartInfo()?.getWorkModeInt() != VisualWorkMode.oneShortVideo) {
            return
        }


        DroneProxy.get().getDrone()?.let {
            visionState.getGoalCheckArea()?.let {
                // A null or empty area list still reaches the view with false, so the view always
                // receives the latest area.
                if (it.getArealist() != null && !it.getArealist()!!.isEmpty()) {
                    if (!hasSendTipGuideTrack) {
                        view.onViewVisualTrack(it, true)
                        hasSendTipGuideTrack = true
                    } else {
                        view.onViewVisualTrack(it, false)
                    }
                } else {
                    view.onViewVisualTrack(it, false)
                }
                IxtetoLog.d(TAG, "goalCheckArea  $it")
            }

            visionState.getVisualHeartInfo()?.getTrackState()?.let {
                IxtetoLog.d(TAG, "visualHeartInfo  WorkMode:${visionState.getVisualHeartInfo()?.getWorkModeInt()}  trackState:$it")
                // Only the state-machine events are gated by needSendLockMode; DETECTION and IDLE
                // re-arm it for the next TRACKING.
                when (it) {
                    VisualTrackState.TRACKING -> {
                        if (needSendLockMode) {
                            EventDispatcher.dispatchEvent(Event.ShortVisionTrack)
                            needSendLockMode = false
                        }
                    }
                    VisualTrackState.DETECTION -> {
                        needSendLockMode = true
                    }
                    VisualTrackState.IDLE -> {
                        needSendLockMode = true
                        // An empty GoalCheckArea tells the view to clear the tracking box.
                        val area = GoalCheckArea()
                        //消失时隐藏跟踪区域
                        view.onViewVisualTrack(area, false)
                    }
                    else -> {}
                }
            }
        }

    }


    /**
     * Always returns false.
     */
    fun hasRotate(): Boolean {
        return false
    }

    /**
     * The result is true when there is no drone or camera state. Otherwise the expression reduces
     * to "camera is Nano and card is not enabled"; for example, a non-Nano camera with a disabled
     * card gives !(false || true) = false.
     */
    fun isSdNotAvailable(): Boolean {
        val drone = DroneProxy.get().getDrone()
        drone?.let {
            var cameraState = it.getCamera()?.getCameraState()
            if (cameraState != null) {
                return !(CardStatusEnum.isEnable(cameraState.getSdCardStatus()) || !CameraTypeEnum.isNano(cameraState.getCameraType()))
            }
        }
        return true
    }


    /**
     * Each translate call returns an Observable whose body runs on subscription. Only ShortFinish
     * emits a State (finished); the other branches only perform side effects. Events not listed,
     * such as ShortChangeExecute and ShortReturn, do nothing here.
     */
    override fun createTransition(): Transition {
        return (object : Transition {
            override fun translate(eventType: Event, parameter: Map<String, Any?>?): Observable<State> {
                IxtetoLog.d(TAG, "translate eventType:" + eventType + " parameter:" + parameter)
                return Observable.create { observableEmitter ->
                    when (eventType) {
                        Event.ShortRestart -> {
                            view.onCameraReady()
                        }
                        Event.ShortVisionTrack -> {
                            sendLockToFC(true)
                        }
                        Event.ShortFinish -> {
                            // The parameter is expected to be the Map<String, Boolean> built with
                            // destroy_params by onDestroy or onFlyStateChange.
                            finishMission(observableEmitter, parameter as Map<String, Boolean>)
                        }
                        Event.ShortFCLock -> {
                            onFCLock()
                        }
                        Event.Unlock -> {
                            sendLockToFC(false)
                        }
                        else -> {
                        }
                    }
                }
            }


        })
    }

    /**
     * Steps, in order: reset the mission view unless destroying; stop the mission unless the drone
     * is already returning or landing; switch vision back to state 0; clear the tracking box; emit
     * finished; mark the view as not executing.
     */
    private fun finishMission(observableEmitter: ObservableEmitter<State>, parameter: Map<String, Boolean>) {
        if (false == parameter.get("destroy_params")) {
            view.resetMissionView(false)
        }

        // With no drone or flight state, the mode counts as DISARM, and isReturnLand decides from
        // that value whether stopMission runs.
        val currentMode = DroneProxy.get().getDrone()?.getFlightController()?.getState()?.flyMode ?: FlyMode.DISARM
        if (!FlyMode.isReturnLand(currentMode)) {
            stopMission()
        }
        resetVisionState()

        //取消跟踪框
        val area = GoalCheckArea()
        view.onViewVisualTrack(area, false)

        observableEmitter.onNext(State.finished)
        view.setExecute(false)

    }

    /**
     * Entering the shot-video tracking fly mode is what marks the mission as executing, as the
     * counterpart of the false sent on a failed start or on GPS_FLIGHT.
     */
    private fun onFCLock() {
        val params: Map<String, Boolean> = hashMapOf("execute_params" to true)
        EventDispatcher.dispatchEvent(Event.ShortChangeExecute, params)
    }


    /**
     * Retries a failed lock or unlock with the same callback, up to 2 more times, so there are at
     * most three attempts. The limit here is the literal 2, not MAX_RETRY_COUNT. With no mission,
     * nothing is sent.
     */
    private fun sendLockToFC(lock: Boolean) {
        IxtetoLog.d(TAG, "setFlyLock  lock:$lock")
        val missionManager = DroneProxy.get().getDrone()?.getMissionManager()
        val mission: OneShortVideoMission? = missionManager?.getOneShortVideoMission()
        if (mission != null) {
            var retryCount = 0
            val callback = object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "setFlyLock  lock:$lock code:$code")
                    if (code != IxtetoError.NORMAL) {
                        if (retryCount < 2) {
                            retryCount++
                            mission.setFlyLock(lock, this)
                        }
                    }
                }
            }
            mission.setFlyLock(lock, callback)
        }
    }

    @SuppressLint("SwitchIntDef")
    fun isMissionReturn(): Boolean {
        // The result is true only while the fly mode is FlightModeShotVideoGohome. A missing
        // drone, missing state or any other mode gives false.
        DroneProxy.get().getDrone()?.let {
            return when (it.getFlightController()?.getState()?.flyMode) {
                FlyMode.FlightModeShotVideoGohome -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
        return false
    }

    //视觉识别是否可用
    fun isVisualAlive(): Boolean {
        // Only DETECTION and TRACKING count as alive. IDLE, any other state or missing heartbeat
        // data all give false.
        DroneProxy.get().getDrone()?.let {
            val command = it.getFlightController()?.getVisualController()?.getState()?.getVisualHeartInfo()?.getTrackState()
            return when (command) {
                VisualTrackState.DETECTION, VisualTrackState.TRACKING -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
        return false
    }

    override fun resetView(v: IView) {
        super.resetView(v)
        // Registration happens after the base reset, so this presenter becomes the state machine's
        // handler for the new view.
        StateManager.register(this)
    }

    @JvmName("isLocking")
    fun isLocking(): Boolean {
        // The chain uses the property syntax for flightController and state, unlike the getter
        // calls elsewhere. A missing drone or mode yields false.
        DroneProxy.get().getDrone()?.flightController?.state?.flyMode?.let {
            return FlyMode.isShortVideoLocking(it)
        }
        return false
    }

    /**
     * The view callbacks used by this presenter, on top of the camera photo and record views of
     * the base presenter.
     */
    interface ShortVideoView : IView, BaseCameraPresenter.CameraPhotoView, BaseCameraPresenter.CameraRecordView {
        fun getCurrentMissionType(): OneShortMissionType
        fun onViewVisualTrack(checkArea: GoalCheckArea, needTipGuideTrack: Boolean)
        fun onCameraReady()
        fun resetMissionView(enable: Boolean)
        fun showCalculateTips(lastMode: FlyMode, currentMode: FlyMode)
        fun hideNoFlyTip()
        fun setExecute(execute: Boolean)
    }


    override fun trackMissionResult(finishType: Int, activity: Activity, currentMissionType: Int) {
        // Delegates to missionTrackHelper, which uses the success and failure maps filled in init.
        missionTrackHelper.trackMissionResult(finishType, activity, currentMissionType)
    }

    override fun trackSubClick(activity: Activity, currentMissionType: Int) {
        missionTrackHelper.trackSubClick(activity, currentMissionType)
    }

    /**
     * Each submitted task is launched in a new coroutine on Dispatchers.Main. Tasks therefore run
     * on the main thread after execute returns, not inside the call.
     */
    override fun createExecutor(): Executor {
        return Executor {
            CoroutineScope(Dispatchers.Main).launch {
                it.run()
            }
        }
    }

    companion object {
        /**
         * Retry limit for startDetect only.
         */
        const val MAX_RETRY_COUNT = 3
        const val TAG = "ShortVideoPresenter"
    }


}
