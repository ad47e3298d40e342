/*
 * Runs the time-lapse screen. It turns the user's choices into mission parameters, starts or stops
 * the mission through the model, and passes drone reports back to the view. Three listeners are
 * registered together in addListener: camera shot reports, flight-controller state and custom
 * remote buttons. They keep shared fields up to date, such as timeLapseType, totalPhotoTime,
 * latestFlyMode and hideVisual, and these fields later decide what startTimeLapse and
 * setTimelapseConfig send. For orbit shooting the presenter also enters visual orbit mode, follows
 * vision updates and sends a fly lock once the target is tracked. onResume and onPause add and
 * remove these listeners in pairs.
 */
package com.ixteto.autelsky.main.presenter

import android.app.Activity
import android.util.SparseArray
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.dialog.getCameraAction
import com.ixteto.autelsky.main.model.TimeLapseModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener
import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo
import com.ixteto.drone.sdk.expose.module.camera.data.MotionDelayShot
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualAction
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.safeLet

// 延时摄影相关的Presenter
class CameraTimeLapsePresenter(v: CameraTimeLapsePresenter.TimeLapseView) : IBasePresenter<CameraTimeLapsePresenter.TimeLapseView>(v), MissionTrackHelper.MissionTracker {

    /**
     * Every drone, camera and storage call in this presenter goes through this model, and all
     * listeners below are registered on it.
     */
    private val model = TimeLapseModel()
    /**
     * Gets the success and failure event names in init, then handles the two tracking calls at the
     * bottom of the class.
     */
    private val missionTrackHelper = MissionTrackHelper()
    /**
     * Cruise status byte last seen by checkMotionDelayCruiserStatus. The value -1 means none has
     * been seen, so the next byte always counts as a change; it is reset on a mode switch and
     * whenever the fly mode leaves the free motion-delay modes.
     */
    private var latestTimeLapseMode: Int = -1
    /**
     * Set just before startMission. For 3000 ms after it, cruise status changes are recorded but
     * not shown.
     */
    private var curStartMissionTime: Long = 0
    private var timeLapseType = TimeLapseTypeEnum.FREE //默认为自由拍摄
    /**
     * Updated only after the model confirms a set, or after a fetch succeeds, so it mirrors the
     * camera's value rather than the user's last request.
     */
    private var shootInterval: Int = 2 // 拍摄间隔
    private var videoTime: Int = 2 // 视频时长
    /**
     * Kept only locally and never fetched; it is sent as both the horizontal and the vertical
     * speed.
     */
    private var maxSpeed: Int = 1 // 最大速度
    /**
     * Copied from every shot report. It feeds the low-battery check in startTimeLapse and ext[2]
     * of every MotionDelayInfo.
     */
    private var totalPhotoTime: Long = 0
    /**
     * Takeoff flag from the previous state update, so the listener can detect the moment the drone
     * leaves the ground.
     */
    private var isTakeOff = false
    /**
     * PhotoNum of the previous shot report. When a stop arrives, it is compared with TotalPhotoNum
     * to decide whether the splice finished.
     */
    private var takenNum: Int = 0

    private var cameraAction = 0

    private val invalidDelayShotStatus: Int = -1
    /**
     * Starts at the sentinel -1, so the very first report always counts as a status change and
     * refreshes the view.
     */
    private var latestMotionDelayShotStatus: Int = invalidDelayShotStatus

    /**
     * For each report: adjust the status, refresh the view only on a change, act on the status,
     * then record the status and photo count. The recording happens last so that every comparison
     * above it sees the previous report.
     */
    private val reportedListener = object : ReportedListener() {
        override fun onMotionDelayShot(status: MotionDelayShot) {
            IxtetoLog.d(TAG, "latestMotionDelayShotStatus=$latestMotionDelayShotStatus $status")
            // 环绕飞行计算或移动中时，停止状态按计算中处理
            if (timeLapseType == TimeLapseTypeEnum.SURROUND && (model.getFlyMode() == FlyMode.ORBIT_DELAY_SHOT_CALCULATING
                            || model.getFlyMode() == FlyMode.ORBIT_DELAY_SHOT_MOVING)
                    && status.Status == 0) {
                // This changes the report object itself, so the view calls, the dispatch and the
                // stored latest status all see 1 instead of 0.
                status.Status = 1
            }
            // refreshView and displayProgressView run only when the status changes; the progress
            // view is shown for status 1 or 2.
            if (latestMotionDelayShotStatus != status.Status) {
                runOnUiThread {
                    mView?.refreshView(status.Status)
                    mView?.displayProgressView(status.Status == 1 || status.Status == 2)
                }
            }
            totalPhotoTime = status.TotalPhotoTime
            when (status.Status) {
                1, 2 -> dealPauseAndTakingStatus(status)
                0 -> {
                    dealStopStatus(status)
                    // Example: the previous report had PhotoNum 120 and this stop report has
                    // TotalPhotoNum 120, so the splicing result is shown. A stop that arrives at
                    // PhotoNum 80 only resets the view.
                    if (latestMotionDelayShotStatus != status.Status
                            && takenNum == status.TotalPhotoNum) {
                        runOnUiThread {
                            mView?.onSplicingResult(true)
                        }
                    }
                }
                3 -> {
                    // The toast shows once, when the status first becomes 3, not on every repeated
                    // report.
                    if (latestMotionDelayShotStatus != status.Status) {
                        runOnUiThread {
                            IxtetoToastUtil.showLongToast(R.string.ATFlyShortVideoProcessing)
                        }
                    }
                }
                else -> { }
            }
            latestMotionDelayShotStatus = status.Status
            takenNum = status.PhotoNum
        }
    }

    init {
        // Fills the event-name tables by TimeLapseTypeEnum value for FREE and SURROUND only.
        // subClickTrack and the ORIENTEERING type get no entries here.
        missionTrackHelper.initData(object : MissionTrackHelper.TrackInitial {
            override fun initData(finishOkTrack: SparseArray<String>, finishFailTrack: SparseArray<String>,
                                   subClickTrack: SparseArray<String>) {
                finishOkTrack.put(TimeLapseTypeEnum.FREE.value, "fly_camera_hyperlapse_runSuccess_free")
                finishOkTrack.put(TimeLapseTypeEnum.SURROUND.value, "fly_camera_hyperlapse_runSuccess_orbit")
                finishFailTrack.put(TimeLapseTypeEnum.FREE.value, "fly_camera_hyperlapse_runFailure_free")
                finishFailTrack.put(TimeLapseTypeEnum.SURROUND.value, "fly_camera_hyperlapse_runFailure_orbit")
            }
        })
    }

    /**
     * Written only in checkMotionDelayFlyModeStatus. The state listener compares against it for
     * showCalculateTips before that call overwrites it.
     */
    private var latestFlyMode = FlyMode.UNKNOWN
    /**
     * True while the drone is on the ground or returning or landing; vision updates are dropped
     * while it is set.
     */
    private var hideVisual = true


    /**
     * missionId 1 and the type and speed fields match setTimelapseConfig. ext[1] is 1 only for an
     * anticlockwise orbit, and addRotateParams adds ext[2] and ext[4].
     */
    private fun createDelayInfo(): MotionDelayInfo {
        val motionDelayInfo = MotionDelayInfo()

        motionDelayInfo.missionId = 1
        motionDelayInfo.timelapseType = timeLapseType.value
        motionDelayInfo.hSpeed = maxSpeed.toFloat()
        motionDelayInfo.vSpeed = maxSpeed.toFloat()
        motionDelayInfo.ext[1] = if (timeLapseType == TimeLapseTypeEnum.SURROUND && !isSurroundRotateSenseClockwise) 1 else 0

        addRotateParams(motionDelayInfo)

        return motionDelayInfo
    }

    /**
     * The order of steps matters here. hideVisual and the takeoff checks use the flags from the
     * previous update before overwriting them, and showCalculateTips must run before
     * checkMotionDelayFlyModeStatus replaces latestFlyMode.
     */
    private val stateUpdateListener = object : FlyControllerState.StateUpdateListener {
        override fun onUpdate(state: FlyControllerState) {
            IxtetoLog.d(TAG, "flyMode: $latestFlyMode -> ${state.flyMode}, dataU8: ${state.timelapseMissionStatus?.dataU8?.contentToString()}")
            // Any FlyMode ordered after MOTOR_SPINNING counts as airborne.
            val takeOff = state.flyMode > FlyMode.MOTOR_SPINNING
            val hideStatus = FlyMode.isReturnLand(state.flyMode) || !takeOff
            // Acts only on the change into the hidden state, disabling execute and clearing the
            // overlay once rather than on every update.
            if (hideStatus != hideVisual && hideStatus) {
                hideVisual = hideStatus
                runOnUiThread {
                    mView?.checkExecuteEnable(false)
                    mView?.onViewVisualTrack(GoalCheckArea())
                }
            }
            hideVisual = hideStatus
            // The orbit target hint is shown once, on the update where the drone first counts as
            // airborne.
            if (timeLapseType == TimeLapseTypeEnum.SURROUND && !isTakeOff && takeOff) {
                runOnUiThread {
                    mView?.showSurroundChooseTips()
                }
            }
            isTakeOff = takeOff
            // In free mode the execute button follows the takeoff state on every update. Orbit
            // mode enables it only through checkFlyLockStatus.
            if (timeLapseType == TimeLapseTypeEnum.FREE) {
                runOnUiThread {
                    mView?.checkExecuteEnable(isTakeOff)
                }
            }
            if (latestFlyMode != state.flyMode) {
                runOnUiThread {
                    mView?.showCalculateTips(latestFlyMode, state.flyMode)
                }
            }
            checkMotionDelayFlyModeStatus(state.flyMode)
            checkFlyLockStatus(state.flyMode)
            if (isFreeMotionDelayFlyMode(state.flyMode)) {
                // Uses byte 0 of the mission status payload, or -1 when the payload is missing.
                checkMotionDelayCruiserStatus(state.timelapseMissionStatus?.dataU8?.get(0) ?: -1)
            } else {
                latestTimeLapseMode = -1
            }

            runOnUiThread {
                mView?.onDroneTakeOff(state.flyMode.value > FlyMode.MOTOR_SPINNING.value)
            }
        }
    }

    private fun resetView() {
        // A fixed report built from constants, sent to the view when a mission fails to start.
        val status: MotionDelayShot = MotionDelayShot(0, 0, -1, 0, 0)
        runOnUiThread {
            mView?.resetView(status)
        }
    }

    private fun startTimeLapse() {
        IxtetoLog.d(TAG, "startTimeLapse -> type: $timeLapseType, totalTime=$totalPhotoTime residualTime=${getResidualTime()}")
        // Example: with totalPhotoTime 600 and a residual time of 300, 300 lies in 1..599, so the
        // tip shows. A residual of 0 or of 600 or more shows nothing. This is a warning only; the
        // mission still starts.
        if (getResidualTime() in 1..(totalPhotoTime - 1)) {
            runOnUiThread {
                mView?.onLowBatteryTips()
            }
        }
        // Stamped before the send, so the 3000 ms quiet window in checkMotionDelayCruiserStatus
        // counts from the start request.
        curStartMissionTime = System.currentTimeMillis()
        model.startMission(timeLapseType, createDelayInfo(), object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "sendMissionInfo onResult $code")
                mView?.onStartMissionResult(code == IxtetoError.NORMAL)
                if (code != IxtetoError.NORMAL) {
                    // On failure the view goes back to its idle layout. On success the shot
                    // reports take over the UI.
                    resetView()
                }
            }
        })
    }

    /**
     * Stores the mode, clears the cruise status tracker and sets up the view and visual orbit for
     * that mode. Any other enum value only updates the fields.
     */
    fun checkTimeLapseMode(mode: TimeLapseTypeEnum) {
        timeLapseType = mode
        latestTimeLapseMode = -1
        IxtetoLog.d(TAG, "change TimeLapse timeLapseType: $mode")
        when (mode) {
            TimeLapseTypeEnum.SURROUND -> initSurroundDelay()
            TimeLapseTypeEnum.FREE -> initFreeDelay()
            TimeLapseTypeEnum.ORIENTEERING -> initOrienteeringDelay()
            else -> { }
        }
    }

    /**
     * Applies the current mode again; onResume uses it to resync the view and visual orbit state
     * after listeners are added.
     */
    fun checkDefaultLapseMode() = checkTimeLapseMode(timeLapseType)

    /**
     * Free mode hides the orbit direction control, passes touches through, enables execute
     * according to takeoff and leaves visual orbit mode.
     */
    private fun initFreeDelay() {
        mView?.let {
            it.displayShootingSurroundRotateSense(false)
            it.enableConsumeTouch(false)
            it.checkExecuteEnable(isFlyModeTakeoffStatus())
        }
        exitVisualOrbitMode()
    }

    /**
     * Orbit mode keeps execute disabled until the fly mode becomes FlightModeShotVideoTracking.
     * enterVisualMode registers the vision listener only if the enter command succeeds.
     */
    private fun initSurroundDelay() {
        mView?.let {
            it.displayShootingSurroundRotateSense(true)
            it.showShootingSurroundRotateSense(isSurroundRotateSenseClockwise)
            it.checkExecuteEnable(false)
            it.enableConsumeTouch(true)
            if (isFlyModeTakeoffStatus()) {
                it.showSurroundChooseTips()
            }
        }
        enterVisualMode()
    }

    /**
     * Same view setup as free mode, done in a different order, and it also leaves visual orbit
     * mode.
     */
    private fun initOrienteeringDelay() {
        mView?.let {
            it.displayShootingSurroundRotateSense(false)
            it.checkExecuteEnable(isFlyModeTakeoffStatus())
            it.enableConsumeTouch(false)
        }
        exitVisualOrbitMode()
    }

    /**
     * Stored only; it takes effect in the next createDelayInfo or setTimelapseConfig.
     */
    fun changeMaxSpeed(speed: Int) {
        IxtetoLog.d(TAG, "changeMaxSpeed -> speed=$speed")
        maxSpeed = speed
    }

    fun setCameraAction(action: Int) {
        cameraAction = action
    }

    /**
     * The local value changes only on NORMAL. A failure keeps the old value and gives the view no
     * feedback.
     */
    fun changeVideoTime(time: Int) {
        IxtetoLog.d(TAG, "changeVideoTime -> start: $time")
        model.setMotionDelayShotDuration(time, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "changeVideoTime, onResult: ${code.desc}")
                if (code == IxtetoError.NORMAL) {
                    videoTime = time
                }
            }
        })
    }

    /**
     * Follows the same rule as changeVideoTime: the local interval changes only after the model
     * reports NORMAL.
     */
    fun changeShootInterval(interval: Int) {
        IxtetoLog.d(TAG, "changeShootInterval -> start: $interval")
        model.setMotionDelayShotInterval(interval, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "changeVideoTime, onResult: ${code.desc}")
                if (code == IxtetoError.NORMAL) {
                    shootInterval = interval
                }
            }
        })
    }

    /**
     * On success it overwrites the cached value and updates the dialog. On failure it only logs,
     * so the dialog keeps the cached value.
     */
    private fun fetchVideoTime() {
        IxtetoLog.d(TAG, "fetchVideoTime -> start")
        model.fetchVideoTime(object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                IxtetoLog.d(TAG, "fetchVideoTime -> onSuccess data=$data")
                videoTime = data
                runOnUiThread {
                    mView?.showSettingShootingVideoTime(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "fetchVideoTime -> onFailure ${error?.desc}")
            }
        })
    }

    private fun fetchShootInterval() {
        IxtetoLog.d(TAG, "fetchShootInterval -> start")
        model.fetchShootInterval(object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                IxtetoLog.d(TAG, "fetchShootInterval -> onSuccess data=$data")
                shootInterval = data
                runOnUiThread {
                    mView?.showSettingShootingInterval(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "fetchShootInterval -> onFailure ${error?.desc}")
            }
        })
    }

    private fun fetchMaxSpeed() {
        mView?.showSettingMaxSpeed(maxSpeed)
    }

    /**
     * The dialog opens at once with cached values. Interval and video time are then refreshed
     * asynchronously, while max speed is pushed straight from the local field.
     */
    fun startShowConfigDialog() {
        mView?.showConfigDialog(timeLapseType, shootInterval, videoTime, maxSpeed)
        fetchShootInterval()
        fetchMaxSpeed()
        fetchVideoTime()
    }

    private fun addReportedListener() {
        model.addReportedListener(reportedListener)
    }

    private fun removeReportedListener() {
        model.removeReportedListener(reportedListener)
    }

    /**
     * The stop summary uses the locally cached videoTime, not a value from the report.
     */
    private fun dealStopStatus(status: MotionDelayShot) {
        runOnUiThread {
            mView?.showShootInfo(status.TotalPhotoTime, status.TotalPhotoNum, videoTime.toLong())
            mView?.resetView(status)
        }
    }

    private fun dealPauseAndTakingStatus(status: MotionDelayShot) {
        runOnUiThread {
            // Passes true for status 2 and false for status 1.
            mView?.showProgressStatus(status.Status == 2)
            mView?.showProgressInfo(status.PhotoTime, status.PhotoNum, status.TotalPhotoNum, status.TotalPhotoTime)
        }
    }

    private fun dealSplicingStatus(status: MotionDelayShot) {
        runOnUiThread {
            if (status.PhotoNum == status.TotalPhotoNum) {
                mView?.onSplicingResult(true)
                mView?.resetView(status)
            }
        }
    }

    /**
     * The two fly modes treated as a running free time-lapse, used to decide between stop and
     * start and to read cruise status.
     */
    private fun isFreeMotionDelayFlyMode(flyMode: FlyMode): Boolean {
        return flyMode == FlyMode.MOTION_DELAY || flyMode == FlyMode.MOTION_DELAY_PAUSE
    }

    /**
     * The two fly modes treated as a running orbit time-lapse; FREE and SURROUND are both checked
     * in executeTimeLapse.
     */
    private fun isSurroundFlyMode(flyMode: FlyMode): Boolean {
        return flyMode == FlyMode.ORBIT_DELAY_SHOT_CALCULATING || flyMode == FlyMode.ORBIT_DELAY_SHOT_MOVING
    }

    private fun checkFreeMotionDelayFlyStatus(flyMode: FlyMode) {
        if (isFreeMotionDelayFlyMode(flyMode) && !isFreeMotionDelayFlyMode(latestFlyMode)) {
        } else if (!isFreeMotionDelayFlyMode(flyMode) && isFreeMotionDelayFlyMode(latestFlyMode)) {
        }
    }

    fun removeVisionStateListener() {
        model.removeVisionStateListener(visualChangeListener)
    }

    fun addVisionStateListener() {
        model.addVisionStateListener(visualChangeListener)
    }

    /**
     * Both branches depend on the change from latestFlyMode, so each runs once per transition.
     * This means it must run before latestFlyMode is updated.
     */
    private fun checkSurroundMotionDelayFlyModeStatus(flyMode: FlyMode) {
        if (isSurroundFlyMode(flyMode) && !isSurroundFlyMode(latestFlyMode)) { // 进入航线状态的时候移除状态监听(条件:当前是航线模式但是上次不是)
            IxtetoLog.d("listener", "flyMode: $latestFlyMode -> $flyMode 移除VisionStateListener ")
            removeVisionStateListener()
            runOnUiThread {
                mView?.onViewVisualTrack(GoalCheckArea())
                mView?.displayShootingSurroundRotateSense(false)
            }
        } else if (!isSurroundFlyMode(flyMode) && isSurroundFlyMode(latestFlyMode)) { // 退出航线状态的时候添加状态监听(条件:当前不是航线模式但是上次是)
            IxtetoLog.d("listener", "flyMode: $latestFlyMode -> $flyMode 添加VisionStateListener ")
            addVisionStateListener()
            runOnUiThread {
                mView?.displayShootingSurroundRotateSense(true)
            }
        }
    }


    /**
     * Handles the mode change first and records latestFlyMode afterwards, because the handlers
     * compare against the previous value.
     */
    private fun checkMotionDelayFlyModeStatus(flyMode: FlyMode) {
        when (timeLapseType) {
            TimeLapseTypeEnum.SURROUND -> checkSurroundMotionDelayFlyModeStatus(flyMode)
            TimeLapseTypeEnum.FREE -> checkFreeMotionDelayFlyStatus(flyMode)
            else -> {
            }
        }
        latestFlyMode = flyMode
    }

    /**
     * Example, more than 3 s after start: 0→1 reports 1, 1→2 reports 2, 2→0 reports 0, but 1→0
     * reports nothing because only leaving 2 reports 0. Inside the 3 s window changes are recorded
     * silently, so a later repeat of the same byte is not reported.
     */
    private fun checkMotionDelayCruiserStatus(status: Int) {
        if (status != latestTimeLapseMode) {
            if (System.currentTimeMillis() - curStartMissionTime > 3000) { // 与启动航线时间比较
                when (status) {
                    1 -> {
                        runOnUiThread {
                            mView?.onDirectionalCruiseStatus(1)
                        }
                    }
                    2 -> {
                        runOnUiThread {
                            mView?.onDirectionalCruiseStatus(2)
                        }
                    }
                    else -> {
                        if (latestTimeLapseMode == 2) {
                            runOnUiThread {
                                mView?.onDirectionalCruiseStatus(0)
                            }
                        }
                    }
                }
            }
            latestTimeLapseMode = status
        }

    }

    /**
     * Each add has a matching remove; they are called through addListener and removeListener.
     */
    fun addFlyStateListener() = model.addFlyStateListener(stateUpdateListener)
    fun removeFlyStateListener() = model.removeFlyStateListener(stateUpdateListener)

    fun addCustomBtnListener() = model.addCustomBtnMsgListener(customBtnMsgListener)
    fun removeCustomBtnListener() = model.removeCustomBtnMsgListener(customBtnMsgListener)

    /**
     * Every key press is forwarded to the view. For FUNA, byte 0 of the current mission status
     * decides the toggle: 1 sends ext[0]=1, 2 sends ext[0]=0, and any other value sends nothing.
     */
    private val customBtnMsgListener = object : CallbackWithOneParam<CustomBtnMsgInfo> {
        override fun onSuccess(data: CustomBtnMsgInfo) {
            val status = model.getTimelapseMissionStatus()?.dataU8?.get(0) ?: -1
            IxtetoLog.d(TAG, "customBtnMsg, key: ${data.customBtnKeyEnum}, status: $status")
            runOnUiThread {
                mView?.onCustomKeyClick(data)
            }
            when (data.customBtnKeyEnum) {
                CustomBtnKeyEnum.FUNA -> {
                    when (status) {
                        1 -> {
                            setTimelapseConfig(maxSpeed, true)
                        }
                        2 -> {
                            setTimelapseConfig(maxSpeed, false)
                        }
                    }
                }
                else -> { }
            }
        }

        override fun onFailure(error: IxtetoError?) {}
    }

    /**
     * Built like createDelayInfo but with the ext[0] toggle and without ext[1]. It is sent without
     * a callback, so the result is not checked.
     */
    private fun setTimelapseConfig(speed: Int, enable: Boolean) {
        val motionDelayInfo = MotionDelayInfo()

        motionDelayInfo.missionId = 1
        motionDelayInfo.timelapseType = timeLapseType.value
        motionDelayInfo.hSpeed = speed.toFloat()
        motionDelayInfo.vSpeed = speed.toFloat()
        motionDelayInfo.ext[0] = if (enable) 1 else 0
        addRotateParams(motionDelayInfo)

        IxtetoLog.d(TAG, "setTimelapseConfig start, speed: $speed, enable: $enable")
        model.setTimelapseParams(motionDelayInfo)
    }

    /**
     * Reads the camera action from storage on every call, not from the cameraAction field.
     * totalPhotoTime is narrowed from Long to Int for ext[2].
     */
    private fun addRotateParams(motionDelayInfo: MotionDelayInfo) {
        val cameraAction = getCameraAction(StorageKey.KEY_TIMELAPSE_CAMERA_ACTION)
        motionDelayInfo.ext[2] = totalPhotoTime.toInt()
        motionDelayInfo.ext[4] = cameraAction.action
    }

    /**
     * Must mirror addListener exactly, so all three listeners are removed together.
     */
    fun removeListener() {
        removeReportedListener()
        removeFlyStateListener()
        removeCustomBtnListener()
    }

    /**
     * Registers all three listeners; the state and button listeners are only active between
     * onResume and onPause.
     */
    fun addListener() {
        addReportedListener()
        addFlyStateListener()
        addCustomBtnListener()
    }

    /**
     * Acts as a toggle. On the ground it only logs; during a free or orbit time-lapse fly mode it
     * stops the mission; otherwise it checks storage, GPS and return status, in that order, before
     * starting. Any failed check returns without starting.
     */
    fun executeTimeLapse() {
        val flyMode = model.getFlyMode()
        if (!isFlyModeTakeoffStatus()) {
            IxtetoLog.d(TAG, "executeTimeLapse flyMode=$flyMode")
        } else if (isFreeMotionDelayFlyMode(flyMode) || isSurroundFlyMode(flyMode)) {
            IxtetoLog.d(TAG, "executeTimeLapse stopTimeLapse, flyMode: $flyMode")
            stopTimeLapse()
        } else {
            IxtetoLog.d(TAG, "executeTimeLapse startTimeLapse, flyMode: $flyMode")
            val checkResult = model.checkStorageStatus()
            if (!checkResult.first) {
                mView?.showStorageTips(checkResult.second)
                IxtetoLog.d(TAG, "executeTimeLapse checkStorageStatus ${checkResult.second}")
                return
            }
            mView?.let {
                if (!it.checkGpsValid()) return
            }
            mView?.let {
                if (it.checkReturning()) return
            }
            startTimeLapse()
        }
    }

    /**
     * The result is only logged; the UI changes when the shot reports switch to status 0.
     */
    fun stopTimeLapse() {
        model.stopMission(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "stopTimeLapse onResult $code")
            }
        })
    }

    /**
     * Listeners are added before the mode is applied again, so updates caused by that setup are
     * not missed.
     */
    fun onResume() {
        addListener()
        checkDefaultLapseMode()
    }

    /**
     * Removes the listeners and leaves any active orbit, so nothing reaches a paused view.
     */
    fun onPause() {
        removeListener()
        clearSurroundObit()
    }

    // 环绕方向是否为顺时针
    private var isSurroundRotateSenseClockwise = true

    /**
     * Only the local choice changes; it is sent as ext[1] when the next mission starts.
     */
    fun changeSurroundRotateSense(isClockwise: Boolean) {
        isSurroundRotateSenseClockwise = isClockwise
        IxtetoLog.d(TAG, "changeSurroundRotateSense, isClockwise: $isClockwise")
        mView?.showShootingSurroundRotateSense(isSurroundRotateSenseClockwise)
    }

    /**
     * The vision listener is added only after the drone accepts the enter command.
     */
    private fun enterVisualMode() {
        IxtetoLog.d(TAG, "enterVisualMode -> start")
        model.setVisualOrbitAction(VisualAction.ENTER, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "enterVisualMode -> onResult ${code.desc}")
                if (code == IxtetoError.NORMAL) {
                    addVisionStateListener()
                }
            }
        })
    }

    /**
     * The listener is removed only on success, but the overlay is cleared whatever the result.
     */
    private fun exitVisualOrbitMode() {
        IxtetoLog.d(TAG, "exitVisualOrbitMode -> start")
        model.setVisualOrbitAction(VisualAction.EXIT, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "exitVisualOrbitMode -> onResult ${code.desc}")
                if (code == IxtetoError.NORMAL) {
                    removeVisionStateListener()
                }
                runOnUiThread {
                    mView?.onViewVisualTrack(GoalCheckArea())
                }
            }
        })
    }

    // 目标丢失后需要重新发送锁定指令
    private var needSendLockMode = true

    /**
     * Acts only in orbit mode. Losing tracking disables execute and re-arms the lock flag;
     * regaining tracking resets the retry count and sends one lock.
     */
    private fun checkAndFlyLock(visualTrackState: VisualTrackState) {
        if (timeLapseType != TimeLapseTypeEnum.SURROUND) {
            IxtetoLog.d(TAG, "checkAndFlyLock, timeLapseType->$timeLapseType")
            return
        }
        if (visualTrackState != VisualTrackState.TRACKING) {
            IxtetoLog.d(TAG, "checkAndFlyLock, trackState->$visualTrackState")
            needSendLockMode = true
            runOnUiThread {
                mView?.checkExecuteEnable(false)
            }
            return
        }
        retryCount = 0
        if (needSendLockMode) {
            setFlyLock(true)
            needSendLockMode = false
        } else {
            IxtetoLog.d(TAG, "onVisionChange, needSendLockMode->$needSendLockMode")
        }
    }

    /**
     * Updates are ignored while hideVisual is set. The overlay is drawn only when both the check
     * area and the view exist, and the lock check runs even without them.
     */
    private val visualChangeListener = object : VisionChangeListener {
        override fun onVisionChange(visualState: VisualState) {
            IxtetoLog.d(TAG, "onVisionChange=$hideVisual")
            if (hideVisual) {
                return
            }
            safeLet(visualState.getGoalCheckArea(), mView) { checkArea, view ->
                runOnUiThread {
                    view.onViewVisualTrack(checkArea)
                }
                IxtetoLog.d(TAG, "goalCheckArea  $mView == ${checkArea.arealist} ==${checkArea.timestamp}== ${System.currentTimeMillis()} == ${visualState.visualHeartInfo?.trackState}")
            }
            IxtetoLog.d(TAG, "onVisionChange, WorkMode->${visualState.visualHeartInfo?.workModeInt ?: -1}, trackState->${visualState.visualHeartInfo?.trackState ?: -1}")
            checkAndFlyLock(visualState.visualHeartInfo?.trackState ?: VisualTrackState.UNKNOWN)
        }
    }

    private var retryCount: Int = 0
    /**
     * retryCount is reset to 0 in checkAndFlyLock before each new tracking lock.
     */
    public fun setFlyLock(lock: Boolean) {
        IxtetoLog.d(TAG, "setFlyLock -> lock=$lock retryCount: $retryCount")
        model.setFlyLock(lock, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setFlyLock -> onResult ${code.desc}")
                if (code != IxtetoError.NORMAL && retryCount < 2) { // 失败时最多重试两次
                    setFlyLock(lock)
                    retryCount++
                }
            }
        })
    }

    /**
     * Only enables execute; disabling happens when tracking is lost or when the drone lands or
     * returns.
     */
    private fun checkFlyLockStatus(flyMode: FlyMode) {
        if (timeLapseType != TimeLapseTypeEnum.SURROUND) { // 仅环绕拍摄处理状态
            return
        }
        if (flyMode == FlyMode.FlightModeShotVideoTracking) {
            runOnUiThread {
                mView?.checkExecuteEnable(true)
            }
        }
        IxtetoLog.d(TAG, "checkFlyLockStatus $flyMode")
    }

    private fun getVideoEncoderConfiguration(): VideoEncoderConfiguration? {
        return model.getVideoEncoderConfiguration()
    }

    // 设置视觉目标
    fun setVisualOrbitGoalArea(target: TrackingTarget) {
        // The result is only logged; whether the target is tracked arrives later through the
        // vision listener.
        IxtetoLog.d(TAG, "setVisualOrbitGoalArea -> target=$target")
        model.setVisualOrbitGoalArea(target, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setVisualOrbitGoalArea -> onResult=${code.desc}")
            }
        })
    }

    /**
     * The vision listener is removed and the overlay cleared on every call; exit is sent only in
     * work mode 7.
     */
    private fun clearSurroundObit() {
        val workMode = model.getVisualWorkMode()
        IxtetoLog.d(TAG, "clearSurroundObit timeLapseType: $timeLapseType, workMode: $workMode")
        removeVisionStateListener()
        if (workMode == 7) { // 是否在环绕状态下
            exitVisualOrbitMode()
        }
        runOnUiThread {
            mView?.onViewVisualTrack(GoalCheckArea())
        }
    }

    fun isNoSaveOrigin(): Boolean {
        return model.isNoSaveOrigin()
    }

    /**
     * Compared with totalPhotoTime in startTimeLapse to decide on the low-battery tip.
     */
    fun getResidualTime(): Int {
        return model.getResidualTime()
    }

    fun getTimeLapseType(): TimeLapseTypeEnum {
        return timeLapseType
    }

    private fun isFlyModeTakeoffStatus(): Boolean {
        return model.isFlyModeTakeoffStatus()
    }

    /**
     * All calls the presenter makes back to the screen. The boolean checks are used synchronously
     * by executeTimeLapse.
     */
    interface TimeLapseView : IView {
        fun showConfigDialog(timeLapseType: TimeLapseTypeEnum, shootInterval: Int, videoTime: Int, maxSpeed: Int)
        fun checkExecuteEnable(enable: Boolean)
        fun displayShootingSurroundRotateSense(show: Boolean)
        fun resetView(status: MotionDelayShot)
        fun enableConsumeTouch(enable: Boolean)
        fun showSurroundChooseTips()

        fun refreshView(status: Int)
        fun displayProgressView(show: Boolean)
        fun showSettingShootingVideoTime(videoTime: Int)
        fun showSettingShootingInterval(interval: Int)
        fun showSettingMaxSpeed(maxSpeed: Int)
        fun showStorageTips(msg: Int)
        fun onDroneTakeOff(takeOff: Boolean)
        fun onStartMissionResult(success: Boolean)
        fun onViewVisualTrack(checkArea: GoalCheckArea)
        fun showCalculateTips(lastFlyMode: FlyMode, currentFlyMode: FlyMode)
        fun checkGpsValid(): Boolean
        fun checkReturning(): Boolean
        fun showShootingSurroundRotateSense(isClockwise: Boolean)
        fun showShootInfo(shootingTime: Long, pictureNumber: Int, videoTime: Long)
        fun showProgressInfo(progressTime: Long, currentPictureIndex: Int, pictureCount: Int, totalTime: Long)
        fun onSplicingResult(success: Boolean)
        fun showProgressStatus(isResume: Boolean)
        fun onDirectionalCruiseStatus(status: Int)
        fun onCustomKeyClick(data: CustomBtnMsgInfo)
        fun onLowBatteryTips()
    }

    /**
     * Hands over to the helper, which looks up names in the tables filled in init.
     */
    override fun trackMissionResult(finishType: Int, activity: Activity, currentMissionType: Int) {
        missionTrackHelper.trackMissionResult(finishType, activity, currentMissionType)
    }

    override fun trackSubClick(activity: Activity, currentMissionType: Int) {
        missionTrackHelper.trackSubClick(activity, currentMissionType)
    }

}
