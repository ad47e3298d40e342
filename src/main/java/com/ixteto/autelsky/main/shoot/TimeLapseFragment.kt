/*
 * Drives the time-lapse (motion delay) shooting screen as the view side of
 * CameraTimeLapsePresenter. User input goes to the presenter: the primary button, a short press of
 * the remote's PHOTO key, sub-mode switches, the rotate-sense buttons and changes made in the
 * settings dialog. The presenter calls back to show the dialog, progress, tips and button states.
 * The presenter is created in onCreateView, before onViewCreated and onResume use it. onResume
 * starts collecting the camera pattern and onPause cancels that collection and stops a running
 * mission. The settings dialog and the last shot estimate (timeStr, count) persist across dialog
 * openings, so a reopened dialog shows the previous values.
 */
package com.ixteto.autelsky.main.shoot

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.databinding.FragmentTimeLapseBinding
import com.ixteto.autelsky.main.dialog.DelaySettingDialog
import com.ixteto.autelsky.main.presenter.CameraTimeLapsePresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.InteligentViewModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.MotionDelayShot
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RcButtonClickType
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoPlaySoundUtil
import com.ixteto.utils.dpInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Both ShootBaseFragment hooks and the presenter's TimeLapseView callbacks land here, so menu
 * state is set from either side.
 */
class TimeLapseFragment : ShootBaseFragment(), CameraTimeLapsePresenter.TimeLapseView {
    /**
     * Assigned in onCreateView; any callback that arrives before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: CameraTimeLapsePresenter

    /**
     * Null before onCreateView, so every view access goes through a safe call.
     */
    private var binding: FragmentTimeLapseBinding? = null
    /**
     * Built on the first showConfigDialog call and reused afterwards, so its four listeners are
     * registered only once.
     */
    private var delaySettingDialog: DelaySettingDialog? = null
    /**
     * Last estimate from showShootInfo, kept so the dialog starts with it even when it is shown
     * after the estimate arrived.
     */
    private var timeStr = String()
    private var count: Int = 0
    /**
     * Picture index whose shutter sound was last played; it stops the sound repeating when the
     * same index is reported again.
     */
    private var curIndex = 0

    //点开dialog显示错误提示，需要判断不是一瞬间
    private var resumeTime = 0L

    /**
     * Kept so onPause can cancel the collection started in onResume.
     */
    private var cameraPatternJob: Job? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTimeLapseBinding.inflate(layoutInflater, container, false)
        mPresenter = CameraTimeLapsePresenter(this)

        // Guideline sits 140 dp from the bottom in portrait and 65 dp otherwise, the same values
        // onSwitchPortal and onSwitchLandscape apply later.
        binding?.bottomFragmentTimeLapseGuideLine?.setGuidelineEnd((if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) 140 else 65).dpInt)
        initClickListener()
        return binding?.root
    }

    override fun sendTrackTarget(trackingTarget: TrackingTarget) {
        mPresenter.setVisualOrbitGoalArea(trackingTarget)
    }

    private fun initClickListener() {
        binding?.ivFragmentTimeLapseRotateSenseCw?.setOnClickListener {
            mPresenter.changeSurroundRotateSense(true)
        }
        binding?.ivFragmentTimeLapseRotateSenseCcw?.setOnClickListener {
            mPresenter.changeSurroundRotateSense(false)
        }
    }

    override fun getMissionType(): MissionTypeEnum {
        return MissionTypeEnum.MOTION_DELAY
    }

    /**
     * Status 0 restores the idle menu with level-2 options shown; any other value switches to the
     * working menu and hides them.
     */
    override fun refreshView(status: Int) {
        IxtetoLog.d(TAG, "refreshView -> status=$status")
        setMissionExecuting(status != 0)
        if (status == 0) {
            mCameraMenuView?.setDefaultView()
            mCameraMenuView?.setLevel2View(true)
            mCameraMenuView?.setPrimaryIcon(
                0,
                1,
                2
            )
        } else {
            mCameraMenuView?.setDefaultWorkView()
            mCameraMenuView?.setLevel2View(false)
            mCameraMenuView?.setPrimaryIcon(
                0,
                2,
                3
            )
        }
    }

    /**
     * Ignored while a mission runs so the working menu is not overwritten. Views are only touched
     * after switching to the main dispatcher. Both branches set the same icons; only the enabled
     * state differs.
     */
    override fun checkExecuteEnable(enable: Boolean) {
        IxtetoLog.d(TAG, "checkExcuteEnable enable:$enable isMissionExecuting:${isMissionExecuting()}")
        if (isMissionExecuting()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            if (enable) {
                mCameraMenuView?.setPrimaryIcon(
                    0,
                    1,
                    2
                )
                mCameraMenuView?.setPrimaryEnable(true)
            } else {
                mCameraMenuView?.setPrimaryIcon(
                    0,
                    1,
                    2
                )
                mCameraMenuView?.setPrimaryEnable(false)
            }
        }
    }

    override fun cameraModeType(): Int {
        return CameraIndicatorView.DELAY
    }

    override fun onPrimaryClick(status: CameraStatus) {
        IxtetoLog.d(TAG, "onPrimaryClick -> ")
        // No GPS, no mission: checkGpsValid is expected to handle its own feedback, since nothing
        // is shown here.
        if (!checkGpsValid()) {
            return
        }
        mPresenter.executeTimeLapse()
    }

    override fun onLowBatteryTips() {
        val tipsString = getString(R.string.ATFlyLowPowerToFilm)
        showToast(tipsString)
    }

    override fun showStorageTips(msg: Int) {
        val tipsString = getString(msg)
        showToast(tipsString)
    }

    override fun showCalculateTips(lastFlyMode: FlyMode, currentFlyMode: FlyMode) {
        showCalculateModeTips(lastFlyMode, currentFlyMode)
    }

    override fun onCameraReady() {
        // A ready camera starts with the primary button disabled; a later checkExecuteEnable(true)
        // enables it.
        checkExecuteEnable(false)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
        resumeTime = System.currentTimeMillis()
        cameraPatternJob = lifecycleScope.launch(Dispatchers.Main) {
            // Collection runs until onPause cancels the job; settings stay disabled while the
            // camera pattern is LOW_POWER.
            DroneHeartbeatMonitor.cameraPattern.collect {
                mCameraMenuView?.setSettingEnable(it.first != CameraPatternEnum.LOW_POWER)
            }
        }
    }

    override fun onPause() {
        IxtetoLog.d(TAG, "onPause --->")
        val missionViewModel =
            ViewModelProviders.of(activity as FragmentActivity)[MissionViewModel::class.java]
        // A mission still executing when the screen pauses is stopped before the presenter's own
        // onPause runs.
        if (missionViewModel.executeType.value == MissionExecuteType.EXECUTING) {
            mPresenter.stopTimeLapse()
        }
        mPresenter.onPause()
        super.onPause()
        cameraPatternJob?.cancel()
    }

    override fun onDestroyView() {
        IxtetoLog.d(TAG, "onDestroyView")
        super.onDestroyView()
        // Clears the tracking area after the view is gone; onViewVisualTrack still works because
        // it only needs the activity.
        onViewVisualTrack(GoalCheckArea())
    }

    override fun changeSubMode(idx: Int) {
        super.changeSubMode(idx)
        // Index 0 selects FREE and 1 selects SURROUND; any other index only reaches the base
        // class.
        if (idx == 0) {
            mPresenter.checkTimeLapseMode(TimeLapseTypeEnum.FREE)
        } else if (idx == 1) {
            mPresenter.checkTimeLapseMode(TimeLapseTypeEnum.SURROUND)

        }
    }

    override fun showConfigDialog(cameraMode: Int) {
        IxtetoLog.d(TAG, "showConfigDialog: $cameraMode")
        mPresenter.startShowConfigDialog()
    }

    override fun isConfigDialogEnable(): Boolean {
        // Same LOW_POWER rule as the settings button enabled in onResume.
        return DroneHeartbeatMonitor.cameraPattern.value.first != CameraPatternEnum.LOW_POWER
    }

    override fun resetView(status: MotionDelayShot) {
        IxtetoLog.d(TAG, "resetView -> status=$status")
        setMissionExecuting(false)
        mCameraMenuView?.setLevel2View(true)
        mCameraMenuView?.setPrimaryIcon(
            0,
            1,
            2
        )
    }

    override fun showShootInfo(shootingTime: Long, pictureNumber: Int, videoTime: Long) {
        // Always minutes:seconds, so 3725 s becomes "62:05" rather than wrapping into hours.
        timeStr = formatTime(shootingTime, false)
        count = pictureNumber
        delaySettingDialog?.updateCostTimeAndCount(timeStr, count)
    }

    override fun showConfigDialog(
        timeLapseType: TimeLapseTypeEnum,
        shootInterval: Int,
        videoTime: Int,
        maxSpeed: Int
    ) {
        IxtetoLog.d(TAG, "show dialog $delaySettingDialog")
        if (delaySettingDialog == null) {
            IxtetoLog.d(TAG, "show dialog new dialog")
            delaySettingDialog = DelaySettingDialog(timeLapseType.value).apply {
                // Each dialog change is forwarded to the presenter; the resulting values come back
                // through the showSetting* callbacks.
                setOnShootIntervalChange {
                    mPresenter.changeShootInterval(it)
                }
                setOnShootVideoTime {
                    mPresenter.changeVideoTime(it)
                }
                setOnShootMaxSpeedTime {
                    mPresenter.changeMaxSpeed(it)
                }
                setOnCameraActionChange {
                    mPresenter.setCameraAction(it)
                }
            }
        }
        // Set on every call because the reused dialog may have been built for a different
        // time-lapse type.
        delaySettingDialog?.mode = timeLapseType.value
        IxtetoLog.d(
            TAG, "show dialog " + delaySettingDialog +
                    ", timeLapseType: " + timeLapseType + ", shootInterval: " + shootInterval
        )
        delaySettingDialog?.apply {
            // Stored unit code 0 shows km/h, 2 shows mph and any other number shows m/s.
            val unit = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT)
                .toInt()
            setShootingMaxSpeedRange(
                when (unit) {
                    0 -> "km/h"
                    2 -> "mph"
                    else -> "m/s"
                }
            )
            setShootingInterval(shootInterval)
            setShootingVideoTime(videoTime)
            setShootingMaxSpeed(maxSpeed)
            // Restores the cached estimate so a newly shown dialog is not blank until the next
            // showShootInfo.
            updateCostTimeAndCount(timeStr, count)
            show(this@TimeLapseFragment.childFragmentManager, this@TimeLapseFragment.getString(R.string.ATSettings))
        }
    }

    override fun showSettingShootingInterval(interval: Int) {
        delaySettingDialog?.setShootingInterval(interval)
    }

    override fun showSettingShootingVideoTime(videoTime: Int) {
        delaySettingDialog?.setShootingVideoTime(videoTime)

    }

    override fun showSettingMaxSpeed(maxSpeed: Int) {
        delaySettingDialog?.setShootingMaxSpeed(maxSpeed)
    }

    override fun showProgressStatus(isResume: Boolean) {
        binding?.ivFragmentTimeLapseProgressStatus?.isSelected = isResume
    }

    override fun showProgressInfo(
        progressTime: Long,
        currentPictureIndex: Int,
        pictureCount: Int,
        totalTime: Long
    ) {
        // The sound plays once per new index above 0, and only when isNoSaveOrigin is true.
        // Example: index 3 reported twice plays once. curIndex advances only when the sound plays.
        if (currentPictureIndex > 0 && curIndex != currentPictureIndex) {
            if (mPresenter.isNoSaveOrigin()) {
                IxtetoPlaySoundUtil.get().play(R.raw.camera_takephoto_single)
                curIndex = currentPictureIndex
            }
        }
        binding?.apply {
            // The hour field appears when the total, not the elapsed time, reaches an hour.
            // Example: progress 125 with total 4000 gives "00:02:05".
            tvFragmentTimeLapseProgressTime.text = formatTime(
                progressTime, totalTime >= 3600
            )
            tvFragmentTimeLapseProgressPictureNumber.text = "$currentPictureIndex/$pictureCount"
        }
    }

    /**
     * Example with hours: 3725 gives hour 1, min 2, sec 5, so "01:02:05".
     */
    private fun formatTime(time: Long, withHour: Boolean): String {
        var timeStr: String
        if (withHour) {
            val hour = time / 3600
            val min = time % 3600 / 60
            val sec = time % 60
            timeStr = "${formatTimeValue(hour)}:${formatTimeValue(min)}:${formatTimeValue(sec)}"
        } else {
            val min = time / 60
            val sec = time % 60
            timeStr = "${formatTimeValue(min)}:${formatTimeValue(sec)}"
        }
        return timeStr
    }

    private fun formatTimeValue(value: Long): String {
        // Pads single digits with a leading zero; two or more digits are used as they are, so 62
        // stays "62".
        return if (value > 9) "$value" else "0$value"
    }

    override fun displayProgressView(show: Boolean) {
        binding?.groupFragmentTimeLapseProgress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun displayShootingSurroundRotateSense(show: Boolean) {
        binding?.surroundLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getSurroundView(): View? {
        return binding?.surroundLayout
    }

    override fun showShootingSurroundRotateSense(isClockwise: Boolean) {
        //if (isClockwise)顺时针，else逆时针
        binding?.apply {
            IxtetoLog.d(TAG, "showShootingSurroundRotateSense $isClockwise")
            ivFragmentTimeLapseRotateSenseCw.isSelected = isClockwise
            ivFragmentTimeLapseRotateSenseCcw.isSelected = !isClockwise
        } ?: IxtetoLog.d(TAG, "showShootingSurroundRotateSense nothing")
    }

    override fun getNoFlyTipView(): TextView? {
        return binding?.tvTopTips
    }

    override fun onViewVisualTrack(checkArea: GoalCheckArea) {
        // The activity check keeps the shared view model from being reached after the fragment is
        // detached.
        if (activity != null) {
            IxtetoLog.d("onViewVisualTrack", "change trackArea: $checkArea")
            intelligentViewModel.trackArea.value = checkArea
        }
    }

    override fun enableConsumeTouch(enable: Boolean) {
        // The view model is scoped to the activity, so the touch flag is shared with whatever else
        // in that activity reads it.
        val inteligentViewModel = ViewModelProviders.of(activity as FragmentActivity)[InteligentViewModel::class.java]
        inteligentViewModel.canConsumeTouchEvent.value = enable
    }

    override fun onDroneTakeOff(takeOff: Boolean) {
        binding?.tvTopTips?.visibility = if (takeOff) View.GONE else View.VISIBLE
    }

    override fun showSurroundChooseTips() {
        // The toast is shown only while resumed and at least 500 ms after onResume, so a callback
        // fired right after resuming stays silent. runOnUiThread lets the presenter call this from
        // any thread.
        if (isResumed && System.currentTimeMillis() - resumeTime >= 500) {
            activity?.runOnUiThread {
                showToast(R.string.ATFlyShortVideoRectTips)
            }
        }

    }

    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        IxtetoLog.d(TAG, "onSwitchLandscape")
        binding?.bottomFragmentTimeLapseGuideLine?.setGuidelineEnd(65.dpInt)

    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        IxtetoLog.d(TAG, "onSwitchPortal")
        binding?.bottomFragmentTimeLapseGuideLine?.setGuidelineEnd(140.dpInt)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCameraMenuView?.setSubMenuInt(0)
        // The current value is captured first; LiveData redelivers it on observe, and the equality
        // check skips that first delivery so only real status changes reset the screen.
        var lastState = DronePointModel.model(requireActivity()).droneStatus.value
        DronePointModel.model(requireActivity()).droneStatus.observe(viewLifecycleOwner) {
            if (lastState != it) {
                // A status tag above NO_FLY counts as connected and re-attaches the presenter's
                // listeners; at or below it they are removed.
                val connectedChange = it.value > CheckInfo.Tag.NO_FLY.value
                IxtetoLog.d(TAG, "connectedChange=$connectedChange")
                // Any status change first stops shooting, clears tracking and returns the menu to
                // idle, then re-attaches or detaches the listeners.
                mPresenter.stopTimeLapse()
                onViewVisualTrack(GoalCheckArea())
                refreshView(0)
                if (connectedChange) {
                    mPresenter.addListener()
                    mPresenter.checkDefaultLapseMode()
                } else {
                    mPresenter.removeListener()
                }
                lastState = it
            }
        }
    }

    override fun onDirectionalCruiseStatus(status: Int) {
        activity?.runOnUiThread {
            // Status 1 shows the enter tip, 2 the exit tip, and any other value the generic exit
            // message.
            when (status) {
                1 -> showToast(R.string.ATFlyDelayShot_cruise_control_enter_tips)
                2 -> showToast(R.string.ATFlyDelayShot_cruise_control_exit_tips)
                else -> showToast(R.string.ATFlyDelayShot_cruise_control_exit)
            }
        }
    }

    override fun onCustomKeyClick(data: CustomBtnMsgInfo) {
        // Reset for every custom key, not only PHOTO, so the first picture after any key press
        // plays its sound again.
        curIndex = 0
        IxtetoLog.d(TAG, "onCustomKeyClick -> key=${data.customBtnKeyEnum} type=${data.rcButtonClickType}")
        // Only a short press of PHOTO starts the time-lapse; this path skips the GPS check done in
        // onPrimaryClick.
        if (data.customBtnKeyEnum == CustomBtnKeyEnum.PHOTO && (data.rcButtonClickType == RcButtonClickType.SHORT_PRESS)) {
            mPresenter.executeTimeLapse()
        }
    }

    override fun onSplicingResult(success: Boolean) {
        // Both outcomes show a toast, using the panorama finish and fail strings.
        if (success){
            val tips = getString(R.string.ATFlyPanoMissionFinishTip)
            showToast(tips)
        }else{
            val tips = getString(R.string.ATFlyPanoMissionFailTip)
            showToast(tips)
        }
    }

    override fun onStartMissionResult(success: Boolean) {
        // Only a failed start is reported; success shows nothing here.
        if (!success) {
            val tips = getString(R.string.ATFlyStartMissionFail)
            showToast(tips)
        }
    }

}
