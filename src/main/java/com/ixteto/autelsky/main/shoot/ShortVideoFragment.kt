/*
 * Runs the one-shot short-video drone mission screen: it turns the chosen camera sub-menu item
 * into a mission type, collects the height, distance, direction and move type settings, and
 * launches the mission after a spoken three-step countdown. Control passes through a shared state
 * machine: user actions and presenter callbacks dispatch Events through EventDispatcher, and the
 * Transition built in createTransition maps each Event to a State while running the matching UI
 * side effects. The presenter executes, stops and tracks the mission. Mission type, distance and
 * setting panels are all derived again on each call from mSubMenuInt matched against the
 * "menu_short_text" string array. Layout and primary-icon index depend on orientation and are set
 * again on every landscape/portrait switch.
 */
package com.ixteto.autelsky.main.shoot

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.databinding.FragmentShortvideoBinding
import com.ixteto.autelsky.main.dialog.ShortVideoDialog
import com.ixteto.autelsky.main.dialog.getCameraAction
import com.ixteto.autelsky.main.presenter.ShortVideoPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.InteligentViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.OneShotVideo
import com.ixteto.drone.sdk.expose.mission.model.LostControlAction
import com.ixteto.drone.sdk.expose.mission.model.MissionFinishActionType
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.mission.model.MoveDirection
import com.ixteto.drone.sdk.expose.mission.model.MoveType
import com.ixteto.drone.sdk.expose.mission.model.ObstacleAvoidanceMode
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.OneShortMissionType
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.speech.SpeechToneManager
import com.ixteto.state_machine.evnet.Event
import com.ixteto.state_machine.evnet.EventDispatcher
import com.ixteto.state_machine.evnet.IEventHandler
import com.ixteto.state_machine.evnet.Transition
import com.ixteto.state_machine.state.State
import com.ixteto.state_machine.state.StateManager
import com.ixteto.ui.view.CalibrationView
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.ViewUtil
import com.ixteto.utils.dpInt
import com.ixteto.view.ScrollerPickerHorView
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.concurrent.Executor

class ShortVideoFragment : BaseCameraFragment<ShortVideoPresenter>(), ShortVideoPresenter.ShortVideoView,
    ScrollerPickerHorView.PickerSelectListener, ShortVideoDialog.ShortVideoConfigClickListener, IEventHandler {
    /**
     * Collector of the heartbeat camera pattern; it is started in onResume and cancelled in
     * onPause, so the settings button only follows the pattern while the fragment is resumed.
     */
    private var cameraPatternJob: Job? = null
    private lateinit var binding: FragmentShortvideoBinding
    /**
     * Soar height in meters for the sky-rise item, in 5 m steps; the default 30 puts the slider at
     * index 30 / 5 - 1 = 5.
     */
    private var soaringHeight = 30
    /**
     * Fade-away distance in meters, in 5 m steps from 20; the default 60 puts the slider at index
     * 60 / 5 - 4 = 8.
     */
    private var farAwayDistance = 60
    /**
     * Kept in sync with the llSurround radio group; onCreateView checks the right-hand button so
     * this default matches the screen.
     */
    private var moveDirection = MoveDirection.RIGHT
    /**
     * Toggled between FADE_FAR and FADE_CLOSE by the direction button and sent as the last
     * OneShotVideo argument.
     */
    private var moveType = MoveType.FADE_FAR

    /**
     * Slides the calibration panel from animaTranslate back to 0 over 300 ms when the level-2 menu
     * expands. Because it is lazy, animaTranslate is read only once, on first use. The axis is
     * chosen on every frame: translationX in landscape and translationY otherwise.
     */
    private val valueAnimatorClose: ValueAnimator by lazy {
        ValueAnimator.ofInt(animaTranslate, 0).setDuration(300).apply {
            addUpdateListener {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.calibrationLayout.translationX = it.animatedValue as Int * 1f
                } else {
                    binding.calibrationLayout.translationY = it.animatedValue as Int * 1f
                }
            }
        }
    }

    /**
     * Reverse of valueAnimatorClose, from 0 out to animaTranslate over 300 ms, started when the
     * level-2 menu collapses; the same per-frame orientation check picks the axis.
     */
    private val valueAnimatorOpen: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, animaTranslate).setDuration(300).apply {
            addUpdateListener {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.calibrationLayout.translationX = it.animatedValue as Int * 1f
                } else {
                    binding.calibrationLayout.translationY = it.animatedValue as Int * 1f
                }
            }
        }
    }

    /**
     * Sets the camera mode and creates the presenter at construction, so both exist before any
     * lifecycle callback or state-machine event reaches the fragment.
     */
    init {
        mCameraMode = 1
        mPresenter = ShortVideoPresenter(this)
    }


    /**
     * The speed, angle and farthest-distance constants go unchanged into every OneShotVideo.
     * moveDistance is the fallback distance and moveDistanceDrift the fixed distance for the flick
     * item. The three *_PARAMS strings are keys in the maps carried by dispatched Events.
     */
    companion object {
        const val tag = "ShortVideoFragment"

        const val moveDistance = 50
        const val FarthestDistance = 200
        const val MoveSpeed = 3
        const val RotateSpeed = 10
        const val MoveAngle = 20
        const val StopAngle = 140

        const val moveDistanceDrift = 80

        const val MISSION_PARAMS = "mission_params"
        const val EXECUTE_PARAMS = "execute_params"
        const val DESTROY_PARAMS = "destroy_params"

    }

    override fun canConsumeTouchEvent(): Boolean {
        return true
    }

    override fun cameraModeType(): Int {
        return CameraIndicatorView.SHORT
    }

    /**
     * Adds nothing to the base handling; the events this fragment reacts to are handled through
     * the Transition from createTransition.
     */
    override fun handleEvent(event: com.ixteto.state_machine.evnet.Event, map: Map<String, Any?>?) {
        super.handleEvent(event, map)
    }

    override fun onPrimaryClick(status: CameraStatus) {
        onPrimaryClickImpl()
    }

    /**
     * Shared by the primary button and the Fn key. Before the exucute state, a click starts the
     * countdown through ShortStartAnimation. From exucute on, it stops the mission and recording,
     * then dispatches ShortChangeExecute with false, which the transition turns into
     * resetMissionView(false) and State.initial. This relies on State values being ordered.
     */
    private fun onPrimaryClickImpl() {
        if (!checkPreMission()) {
            return
        }
        if (StateManager.currentState < State.exucute) {
            EventDispatcher.dispatchEvent(com.ixteto.state_machine.evnet.Event.ShortStartAnimation)
        } else {
            mPresenter.stopMission()
            mPresenter.stopRecord()
            val map = HashMap<String, Any>()
            map[EXECUTE_PARAMS] = false
            EventDispatcher.dispatchEvent(com.ixteto.state_machine.evnet.Event.ShortChangeExecute, map)
        }
    }

    /**
     * Registers with StateManager and dispatches Init before the base onCreate; the Init
     * transition emits State.initial and resets the mission view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StateManager.register(this)
        EventDispatcher.dispatchEvent(com.ixteto.state_machine.evnet.Event.Init)
        IxtetoLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    /**
     * Clears the primary-button caption when recording stops.
     */
    override fun updateIconOnRecordStop() {
        mCameraMenuView?.setText("")
        IxtetoLog.d(TAG, "updateIconOnRecordStop")
    }

    override fun hasConfigDialog(): Boolean {
        return true
    }

    /**
     * The listener is attached before check() is called, so the initial check of the right-hand
     * button fires it and leaves moveDirection as RIGHT, matching the radio group.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentShortvideoBinding.inflate(inflater, container, false)
        binding.llSurround.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.iv_left_surround -> moveDirection = MoveDirection.LEFT
                R.id.iv_right_surround -> moveDirection = MoveDirection.RIGHT
            }
        }
        binding.llSurround.check(R.id.iv_right_surround)
        mCameraMenuView?.setDefaultView()
        return binding.root
    }

    /**
     * After the base handling, ShortCameraReady is dispatched; its transition starts target
     * detection, clears the shared track area and returns to State.initial.
     */
    override fun onCameraReady() {
        IxtetoLog.d(TAG, "onCameraReady ${isCameraReady()}")
        super.onCameraReady()
        EventDispatcher.dispatchEvent(com.ixteto.state_machine.evnet.Event.ShortCameraReady)
    }

    override fun hideNoFlyTip() {
        binding.noFlyTips.post { binding.noFlyTips.visibility = View.GONE }
    }

    /**
     * Disables the primary button first, so it stays disabled on both early paths. A missing SD
     * card shows a toast and returns. Detection starts only when the drone reports a flying mode;
     * on the ground nothing more happens.
     */
    private fun startDetect() {
        mCameraMenuView?.setPrimaryEnable(false)
        if (mPresenter.isSdNotAvailable()) {
            showToast(R.string.ATFlyRiskSDCardLost)
            return
        }
        val flyMode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        if (FlyMode.isFlying(flyMode)) {
            mPresenter.startDetect()
        }
    }

    /**
     * Sets up the default primary icon and sub-menu 0, then builds the mission-specific panels for
     * that selection.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateMissionView()
        initClickListener()
        mCameraMenuView?.setPrimaryIcon(0, 1, 1)
        mCameraMenuView?.setSubMenuInt(0)
        // When the presenter reports no rotate support, the rotate item is hidden by looking up
        // its label's position in the same string array that getCurrentMissionType uses.
        if (!mPresenter.hasRotate()) {
            context?.let {
                val stringArray = resources.getStringArray(
                    resources.getIdentifier(
                        "menu_short_text", "array", it.packageName
                    )
                )
                val rotateIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeRotate))
                mCameraMenuView?.hideSubItem(rotateIdx)
            }
        }

        // The no-fly tip is shown whenever the drone is not in a flying mode at view creation;
        // hideNoFlyTip removes it later.
        binding.noFlyTips.visibility =
            if (FlyMode.isFlying(DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Presenter listeners are set up only once the drone status rises above the NO_FLY tag
        // value; the observer is scoped to the view lifecycle.
        DronePointModel.model(requireActivity()).droneStatus.observe(viewLifecycleOwner) {
            if (it.value > CheckInfo.Tag.NO_FLY.value) {
                mPresenter.initListener()
            }
        }
        // Moves the calibration panel only when it is visible: expanding the level-2 menu slides
        // it back to 0 and collapsing slides it out to animaTranslate.
        shootMenuViewModel.level2MenuExpand.observe(viewLifecycleOwner) { expand ->
            IxtetoLog.d(TAG, "level2MenuExpand $expand")
            if (binding.calibrationLayout.visibility == View.VISIBLE) {
                if (expand) {
                    valueAnimatorClose.start()
                } else {
                    valueAnimatorOpen.start()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Collected on the main dispatcher; any pattern other than LOW_POWER enables the settings
        // button.
        cameraPatternJob = lifecycleScope.launch(Dispatchers.Main) {
            DroneHeartbeatMonitor.cameraPattern.collect {
                mCameraMenuView?.setSettingEnable(it.first != CameraPatternEnum.LOW_POWER)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        cameraPatternJob?.cancel()
    }


    /**
     * From countDown on, track-target selections are dropped and never reach the presenter.
     */
    override fun sendTrackTarget(trackingTarget: TrackingTarget) {
        //倒计时之前可以点选和框选
        if (StateManager.currentState < State.countDown)
            mPresenter.sendTrackTarget(trackingTarget)
    }

    /**
     * Each tap flips moveType and swaps the label; starting from FADE_FAR, the first tap gives
     * FADE_CLOSE with the toward-after text.
     */
    private fun initClickListener() {
        binding.direction.setOnClickListener {
            val rockTextId = if (moveType == MoveType.FADE_FAR) {
                moveType = MoveType.FADE_CLOSE
                R.string.ATRockerTowardAfter
            } else {
                moveType = MoveType.FADE_FAR
                R.string.ATRockerTowardBefore
            }
            binding.direction.text = resources.getText(rockTextId)
        }
    }

    /**
     * Picks the distance sent to the mission from the current sub-menu index. Sky-rise gives
     * soaringHeight, fade-away gives farAwayDistance, flick gives the fixed 80, and any other item
     * gives moveDistance (50). Without a context the value stays at 50. Example: if mSubMenuInt
     * equals the fade-away label's index and the slider was set to 60, the result is 60.
     */
    private fun getDistance(): Int {
        var distance = moveDistance
        context?.let {
            val stringArray = resources.getStringArray(
                resources.getIdentifier(
                    "menu_short_text", "array", it.packageName
                )
            )

            val missionIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeIntosky))
            val fadeAwayIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeFadeaway))
            val driftIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeFlick))

            distance = when (mSubMenuInt) {
                missionIdx -> soaringHeight
                fadeAwayIdx -> farAwayDistance
                driftIdx -> moveDistanceDrift
                else -> moveDistance
            }
        }
        return distance
    }

    /**
     * Drives the 3-2-1 countdown with a value-less animator: a duration of 1200 ms and a repeat
     * count of 2 give three cycles, about 3.6 s in total. On start the overlay is shown with "3"
     * spoken and drawn. The first repeat (step 0) gives "2" and the second (step 1) gives "1". The
     * end calls launchMission and speaks "go". The step counter is advanced by the post-increment
     * inside when.
     */
    private fun startLaunchAnimation() {
        IxtetoLog.d(TAG, "startLaunchAnimation")
        var step = 0
        ValueAnimator.ofInt(0).apply {
            duration = 1200
            repeatCount = 2
            repeatMode
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.launchAnimation.visibility = View.VISIBLE
                    IxtetoLog.d(TAG, "onAnimationStart $step")
                    SpeechToneManager.instance().speakWithMode(R.string.mission_start_3, 1)
                    binding.launchAnimation.setImageResource(R.drawable.start_3)
                }

                override fun onAnimationEnd(animation: Animator) {
                    launchMission()
                    SpeechToneManager.instance().speakWithMode(R.string.ATFlyShortVideoGo, 1)
                    IxtetoLog.d(TAG, "onAnimationEnd $step")
                }

                // A cancelled countdown has no handling of its own.
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {
                    IxtetoLog.d(TAG, "onAnimationRepeat $step")
                    when (step++) {
                        0 -> {
                            SpeechToneManager.instance().speakWithMode(R.string.mission_start_2, 1)
                            binding.launchAnimation.setImageResource(R.drawable.start_2)
                        }

                        1 -> {
                            SpeechToneManager.instance().speakWithMode(R.string.mission_start_1, 1)
                            binding.launchAnimation.setImageResource(R.drawable.start_1)
                        }

                        else -> {

                        }
                    }
                }
            })
            start()
        }

    }

    /**
     * Posted on the overlay view so the mission is built on the UI thread after the animation's
     * end callback returns. The overlay is hidden first. The mission info gets a fresh request id,
     * stays at the last point when finished, goes home on lost control and uses an obstacle
     * timeout of 60. The mission and info travel as a Pair under MISSION_PARAMS, and the
     * transition's preCondition can still refuse the launch.
     */
    private fun launchMission() {
        binding.launchAnimation.post {
            binding.launchAnimation.visibility = View.GONE
            val shortVideoMissionType = getCurrentMissionType()
            val missionSingleInfo = MissionSingleInfo().apply {
                missionId = RequestIdFactory.createId()
                missionType = MissionTypeEnum.ONE_SHORT_VIDEO.value
                finishAction = MissionFinishActionType.STAY_LAST_POINT.value
                lostControlAction = LostControlAction.GO_HONE.value
                obstacleAvoidanceMode = ObstacleAvoidanceMode.UN_KNOOWN.value
                obstacleAvoidanceTimeout = 60
            }
            // The camera action stored for short videos supplies the action value passed into
            // OneShotVideo.
            val actionJson = getCameraAction(StorageKey.KEY_SHORT_VIDEO_CAMERA_ACTION)
            IxtetoLog.d(TAG, "launchMission ${actionJson.action} ${actionJson.angle}")

            // Arguments go in this order: mission type value, 0, distance from getDistance, the
            // companion constants, the stored camera action, the direction value and the move type
            // value.
            val oneShotVideo = OneShotVideo(shortVideoMissionType.value,
                0,
                getDistance(),
                FarthestDistance,
                MoveSpeed,
                RotateSpeed,
                MoveAngle,
                StopAngle,
                actionJson.action,
                moveDirection.value,
                moveType.value)
            IxtetoLog.d(TAG, "launchMission fmumissioninfo:$missionSingleInfo oneshotvideo:$oneShotVideo ")

            val map = HashMap<String, Any>()
            map[MISSION_PARAMS] = Pair(oneShotVideo, missionSingleInfo)
            EventDispatcher.dispatchEvent(com.ixteto.state_machine.evnet.Event.ShortLaunchMission, map)
        }
    }

    /**
     * Recording start advances the state machine to State.start_record through ShortStart.
     */
    override fun onRecordStart() {
        super.onRecordStart()
        EventDispatcher.dispatchEvent(com.ixteto.state_machine.evnet.Event.ShortStart)
    }

    /**
     * Empty override, so this fragment plays no start sound here; spoken cues come from the
     * countdown instead.
     */
    override fun playStartAudio() {

    }

    /**
     * Empty override, so no stop sound is played from this fragment.
     */
    override fun playStopAudio() {

    }

    override fun getMissionType(): MissionTypeEnum {
        return MissionTypeEnum.ONE_SHORT_VIDEO
    }

    /**
     * Opens the settings dialog for the current mission type, seeded with the current distance and
     * height; its callbacks come back through onSoarHeightSet and onFarAwayDistanceSet. A click is
     * tracked only for sky-rise and fade-away, since other types map to a null key.
     */
    override fun showConfigDialog(cameraMode: Int) {
        if (context != null) {
            val missionType = getCurrentMissionType()
            val shortVideoConfigDialog = ShortVideoDialog(missionType)
            shortVideoConfigDialog.setConfigChangeListener(this)
            shortVideoConfigDialog.setCurrentDistance(farAwayDistance)
            shortVideoConfigDialog.setCurrentHeight(soaringHeight)
            shortVideoConfigDialog.show(childFragmentManager, "短片设置")
            val key = when (missionType) {
                OneShortMissionType.INTOSKY -> {
                    "fly_camera_setting_rocket"
                }

                OneShortMissionType.FADEAWAY -> {
                    "fly_camera_setting_fadeAway"
                }

                else -> null
            }
            activity?.apply {
                key?.let {
                    IxtetoTracker.get().trackClick(this, "sky_fly_event", key)
                }
            }
        }
    }

    /**
     * Runs on the main thread. From countDown on, the candidate area list is emptied before
     * publishing, so no selectable boxes are shown while counting down or executing. The area goes
     * to the activity-scoped view model, shared with other views of the same activity.
     */
    override fun onViewVisualTrack(checkArea: GoalCheckArea, needTipGuideTrack: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                if (StateManager.currentState >= State.countDown) {
                    checkArea.arealist = mutableListOf()
                }
                val trackArea = ViewModelProviders.of(this).get(InteligentViewModel::class.java).trackArea
                trackArea.value = checkArea
            }
            if (needTipGuideTrack) {
                showToast(
                    R.string.ATFlyShortVideoRectTips, ApplicationUtil.getContext().getColor(R.color.color_ffda00)
                )
            }
        }
    }

    /**
     * Reports returning home only while a mission is executing. In that case it stops the loading
     * indicator, switches to icon index 4, hides the level-2 menu, speaks the message and clears
     * the caption.
     */
    private fun onFlightReturning() {
        IxtetoLog.d(TAG, "onFlightReturning")
        //开始执行任务状态下才显示 返航中
        if (isMissionExecuting()) {
            showToast(R.string.ATFlyShortVideoGoingHome)
            mCameraMenuView?.setPrimaryLoading(false)
            mCameraMenuView?.setPrimaryIcon(0, 4, 0)
            mCameraMenuView?.setLevel2View(false)
            SpeechToneManager.instance().speak(R.string.ATFlyShortVideoGoingHome)
            mCameraMenuView?.setText("")
        }
    }

    /**
     * With enable true, the primary icon index is 5 in portrait and 3 in landscape, the same
     * indices the orientation switches use, and the button is enabled. With enable false, the icon
     * goes to index 1, the button is disabled, and the calibration panel is shown only for
     * sky-rise and fade-away. Both paths end with loading off, the level-2 menu shown, executing
     * cleared and the sub-option panels rebuilt.
     */
    override fun resetMissionView(enable: Boolean) {
        IxtetoLog.d(TAG, "resetMissionView enable:$enable")
        mCameraMenuView?.setDefaultView()
        if (enable) {
            val index = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                5
            } else {
                3
            }
            mCameraMenuView?.setPrimaryIcon(0, index, 1)
            mCameraMenuView?.setPrimaryEnable(true)
        } else {
            mCameraMenuView?.setPrimaryIcon(0, 1, 1)
            mCameraMenuView?.setPrimaryEnable(false)
            when (getCurrentMissionType()) {
                OneShortMissionType.INTOSKY, OneShortMissionType.FADEAWAY -> {
                    binding.calibrationLayout.visibility = View.VISIBLE
                }

                else -> {
                    binding.calibrationLayout.visibility = View.GONE
                }
            }
        }
        mCameraMenuView?.setPrimaryLoading(false)
        mCameraMenuView?.setLevel2View(true)
        setMissionExecuting(false)
        updateMissionView()
    }

    /**
     * Launched on a new main-dispatcher scope instead of lifecycleScope, so this job is not tied
     * to the fragment's lifecycle.
     */
    override fun showCalculateTips(lastMode: FlyMode, currentMode: FlyMode) {
        CoroutineScope(Dispatchers.Main).launch {
            showCalculateModeTips(lastMode, currentMode)
        }
    }

    /**
     * Resets the shared track area to an empty GoalCheckArea so other views in the activity do not
     * keep showing this fragment's boxes.
     */
    override fun onDestroyView() {
        IxtetoLog.d(TAG, "onDestroyView")
        super.onDestroyView()
        activity?.run {
            ViewModelProviders.of(this).get(InteligentViewModel::class.java).trackArea.value = GoalCheckArea()
        }
    }

    /**
     * Switches to the main thread before changing the executing flag.
     */
    override fun setExecute(execute: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            setMissionExecuting(execute)
        }
    }

    /**
     * The Fn key acts like a primary click, but only while the primary button is enabled; the
     * check runs again on the main thread.
     */
    override fun onFnClick() {
        IxtetoLog.d(TAG, "onFnClick ${mCameraMenuView?.isPrimaryEnable()}")
        lifecycleScope.launch(Dispatchers.Main) {
            if (mCameraMenuView?.isPrimaryEnable() == true) {
                onPrimaryClickImpl()
            }
        }
    }

    /**
     * While the countdown overlay is visible, clicks are ignored so the countdown cannot restart;
     * otherwise the base GPS check decides.
     */
    private fun checkPreMission(): Boolean {
        if (binding.launchAnimation.visibility == View.VISIBLE) {
            return false
        }
        return super.checkGpsValid()
    }

    /**
     * Every runnable is posted onto lifecycleScope on the main thread, so runnables submitted
     * after the fragment is destroyed do not run.
     */
    override fun createExecutor(): Executor {
        return Executor { runnable ->
            lifecycleScope.launch(Dispatchers.Main) {
                runnable.run()
            }
        }
    }

    /**
     * Maps mSubMenuInt to a mission type by finding each label's position in the "menu_short_text"
     * array; the first matching branch wins. Example: if the orbit label sits at index 2 and
     * mSubMenuInt is 2, the result is CIRCLE_ROUND. Without a context, or for an index that
     * matches no label, it returns UNKNOWN.
     */
    override fun getCurrentMissionType(): OneShortMissionType {
        val stringArray = context?.let {
            resources.getStringArray(
                resources.getIdentifier(
                    "menu_short_text", "array", it.packageName
                )
            )
        } ?: return OneShortMissionType.UNKNOWN
        val missionIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeIntosky))
        val fadeAwayIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeFadeaway))
        val rotateIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeRotate))
        val surroundIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeOrbit))
        val driftIdx = stringArray.indexOf(getString(R.string.ATFlyShortVideoTypeFlick))

        return when (mSubMenuInt) {
            rotateIdx -> OneShortMissionType.ROTATE
            surroundIdx -> OneShortMissionType.CIRCLE_ROUND
            missionIdx -> OneShortMissionType.INTOSKY
            fadeAwayIdx -> OneShortMissionType.FADEAWAY
            driftIdx -> OneShortMissionType.DRIFT
            else -> OneShortMissionType.UNKNOWN
        }
    }

    /**
     * After the base switch, the panels are rebuilt for the new type. The settings button is
     * enabled only when a camera status exists and its pattern is not LOW_POWER. When visual
     * tracking is alive but not locked, the box-select hint is shown again.
     */
    override fun changeSubMode(idx: Int) {
        super.changeSubMode(idx)
        updateMissionView()
        val cameraStatus = DroneProxy.get().drone?.camera?.cameraStatus
        val settingEnable =
            cameraStatus != null && cameraStatus.pattern != CameraPatternEnum.LOW_POWER.value
        mCameraMenuView?.setSettingEnable(settingEnable)
        if (mPresenter.isVisualAlive() && !mPresenter.isLocking()) {
            showToast(
                R.string.ATFlyShortVideoRectTips, ApplicationUtil.getContext().getColor(R.color.color_ffda00)
            )
        }
        showParamsSetting()
        activity?.let {
            mPresenter.trackSubClick(it, getCurrentMissionType().value)
        }
    }

    /**
     * Sets up the single slider for the selected type and wires its changes into the same setters
     * the dialog uses. Types other than sky-rise and fade-away hide the panel.
     */
    private fun showParamsSetting() {
        val missionType = getCurrentMissionType()
        when (missionType) {
            OneShortMissionType.INTOSKY -> {
                binding.calibrationLayout.visibility = View.VISIBLE
                binding.calibrationDescript.text = getString(R.string.ATFlyHelpHeight)
                binding.settingCalibration.setShowTag(true)
                // Sky-rise uses 24 ticks (0 to 23) spanning 5 m to 120 m. Tick v means (v + 1) * 5
                // m, so tick 5 means 30 m, and labels are converted for display through
                // TransformUtils.
                binding.settingCalibration.setCalibration(
                    CalibrationView.Calibration(
                        0, 0, TransformUtils.getDistanceValueWithM2Int(5.0)
                    ),
                    CalibrationView.Calibration(
                        23,
                        23,
                        TransformUtils.getDistanceValueWithM2Int(120.0),
                    ),
                    120,
                    Array<Int>(24) { index ->
                        index
                    },
                    0
                )
                binding.settingCalibration.setCalibraShow(object : CalibrationView.CalibrationShow() {
                    override fun tag(value: Int): String {
                        return TransformUtils.getDistanceValueWithM2Int(((value + 1) * 5).toDouble()).toString()
                    }
                })
                binding.settingCalibration.setListener(object : CalibrationView.OnCalibrationChangedListener {
                    override fun onStarted() {

                    }

                    // each step is 5 m, starting at 5 m
                    override fun onCalibrationChanged(value: Int) {
                        val height = (value + 1) * 5
                        onSoarHeightSet(height)
                    }

                    override fun onStopped() {

                    }

                })
                // Converts the stored height back to a tick; the default 30 m gives 30 / 5 - 1 =
                // 5.
                binding.settingCalibration.setCurrentCalibration(soaringHeight / 5 - 1)
            }

            OneShortMissionType.FADEAWAY -> {
                binding.calibrationDescript.text = getString(R.string.ATFlyHelpDistance)
                binding.calibrationLayout.visibility = View.VISIBLE
                binding.settingCalibration.setShowTag(true)
                // Fade-away uses 21 ticks (0 to 20). Tick v means (v + 4) * 5 m, so tick 0 means
                // 20 m and tick 20 means 120 m.
                binding.settingCalibration.setCalibration(
                    CalibrationView.Calibration(
                        0, 0, TransformUtils.getDistanceValueWithM2Int(20.0)
                    ),
                    CalibrationView.Calibration(
                        20,
                        20,
                        TransformUtils.getDistanceValueWithM2Int(120.0),
                    ),
                    120,
                    Array<Int>(21) { index ->
                        index
                    },
                    0
                )
                binding.settingCalibration.setCalibraShow(object : CalibrationView.CalibrationShow() {
                    override fun tag(value: Int): String {
                        return TransformUtils.getDistanceValueWithM2Int(((value + 4) * 5).toDouble()).toString()
                    }
                })
                binding.settingCalibration.setListener(object : CalibrationView.OnCalibrationChangedListener {
                    override fun onStarted() {
                    }

                    // each step is 5 m, starting at 20 m
                    override fun onCalibrationChanged(value: Int) {
                        val distance = (value + 4) * 5
                        onFarAwayDistanceSet(distance)
                    }

                    override fun onStopped() {
                    }

                })
                // Converts the stored distance back to a tick; the default 60 m gives 60 / 5 - 4 =
                // 8.
                binding.settingCalibration.setCurrentCalibration(farAwayDistance / 5 - 4)

            }

            else -> {
                binding.calibrationLayout.visibility = View.GONE
            }
        }

    }

    /**
     * Shows the left/right direction group for orbit and flick, the rotate panel for rotate, and
     * neither for any other type.
     */
    private fun updateMissionView() {
        val missionType = getCurrentMissionType()
        IxtetoLog.d(TAG, "updateMissionView $missionType")
        when (missionType) {
            OneShortMissionType.CIRCLE_ROUND, OneShortMissionType.DRIFT -> {
                binding.llSurround.visibility = View.VISIBLE
                binding.rotateLayout.visibility = View.GONE
            }

            OneShortMissionType.ROTATE -> {
                binding.rotateLayout.visibility = View.VISIBLE
                binding.llSurround.visibility = View.GONE
            }

            else -> {
                binding.llSurround.visibility = View.GONE
                binding.rotateLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the picked position directly as the fade-away distance or the sky-rise height; other
     * types ignore it.
     */
    override fun onItemPick(position: Int) {
        val missionType = getCurrentMissionType()
        when (missionType) {
            OneShortMissionType.FADEAWAY -> farAwayDistance = position
            OneShortMissionType.INTOSKY -> soaringHeight = position
            else -> {}
        }
        IxtetoLog.d(
            TAG,
            "onItemPick missionType:$missionType position:$position soaringHeight:$soaringHeight farAwayDistance:$farAwayDistance"
        )
    }

    override fun getNoFlyTipView(): TextView {
        return binding.noFlyTips
    }

    /**
     * In landscape the rotate panel and countdown overlay sit lower, at 65 dp and 235 dp margins.
     * Between ready and exucute inclusive, the primary icon switches to landscape index 3. The
     * calibration panel docks vertically at the end, 183 dp from the edge. Translations are zeroed
     * because the slide animators may have left an offset on the other axis.
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        val rotateLayoutParams = binding.rotateLayout.layoutParams as ViewGroup.MarginLayoutParams
        val launchAnimationLayoutParams = binding.launchAnimation.layoutParams as ViewGroup.MarginLayoutParams
        rotateLayoutParams.bottomMargin = ViewUtil.dpToPix(65f).toInt()
        launchAnimationLayoutParams.bottomMargin = ViewUtil.dpToPix(235f).toInt()
        binding.rotateLayout.layoutParams = rotateLayoutParams
        binding.launchAnimation.layoutParams = launchAnimationLayoutParams
        if (State.ready.code <= StateManager.currentState.code && StateManager.currentState
                .code <= State.exucute.code
        ) {
            mCameraMenuView?.setPrimaryIcon(0, 3, 1)
        }

        val layoutParams = binding.calibrationLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = 0.dpInt
        layoutParams.marginEnd = 183.dpInt
        layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        binding.calibrationLayout.layoutParams = layoutParams
        binding.calibrationLayout.translationX = 0f
        binding.calibrationLayout.translationY = 0f
        binding.calibrationLayout.orientation = LinearLayout.VERTICAL
        binding.settingCalibration.setVertical(true)
        val settingParams = binding.settingCalibration.layoutParams
        settingParams.height = 200.dpInt
        settingParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.calibrationDescript.setPadding(15.dpInt, 0, 20.dpInt, 0)
    }

    /**
     * In portrait the mirror of onSwitchLandscape applies: margins of 195 dp and 450 dp, primary
     * icon index 5 in the ready to exucute range, and a horizontal calibration panel centered 225
     * dp above the bottom. Translations are zeroed for the same reason.
     */
    override fun onSwitchPortal() {
        super.onSwitchPortal()
        val rotateLayoutParams = binding.rotateLayout.layoutParams as ViewGroup.MarginLayoutParams
        val launchAnimationLayoutParams = binding.launchAnimation.layoutParams as ViewGroup.MarginLayoutParams
        rotateLayoutParams.bottomMargin = ViewUtil.dpToPix(195f).toInt()
        launchAnimationLayoutParams.bottomMargin = ViewUtil.dpToPix(450f).toInt()
        binding.rotateLayout.layoutParams = rotateLayoutParams
        binding.launchAnimation.layoutParams = launchAnimationLayoutParams
        if (State.ready.code <= StateManager.currentState.code && StateManager.currentState
                .code <= State.exucute.code
        ) {
            mCameraMenuView?.setPrimaryIcon(0, 5, 1)
        }
        val layoutParams = binding.calibrationLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = 225.dpInt
        layoutParams.marginEnd = 0.dpInt
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        binding.calibrationLayout.layoutParams = layoutParams
        binding.calibrationLayout.orientation = LinearLayout.HORIZONTAL
        binding.calibrationLayout.translationX = 0f
        binding.calibrationLayout.translationY = 0f
        binding.settingCalibration.setVertical(false)
        val settingParams = binding.settingCalibration.layoutParams
        settingParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        settingParams.width = 200.dpInt
        binding.calibrationDescript.setPadding(0, 0, 0, 0)
    }

    override fun getSurroundView(): View {
        return binding.llSurround
    }

    /**
     * Reads the latest heartbeat camera pattern; the dialog is allowed for any pattern other than
     * LOW_POWER.
     */
    override fun isConfigDialogEnable(): Boolean {
        val (cameraPattern, _) = DroneHeartbeatMonitor.cameraPattern.value
        return cameraPattern != CameraPatternEnum.LOW_POWER
    }

    /**
     * Called from both the settings dialog and the on-screen slider; the stored height is read
     * again by getDistance at launch.
     */
    override fun onSoarHeightSet(height: Int) {
        IxtetoLog.d(TAG, "onSoarHeightSet $height")
        this.soaringHeight = height
        activity?.let {
            IxtetoTracker.get()
                .trackClick(it, "sky_fly_event", "fly_camera_setting_rocket_value")
        }
    }

    /**
     * Called from both the settings dialog and the on-screen slider; the stored distance is read
     * again by getDistance at launch.
     */
    override fun onFarAwayDistanceSet(distance: Int) {
        IxtetoLog.d(TAG, "onFarAwayDistanceSet $distance")
        this.farAwayDistance = distance
        activity?.let {
            IxtetoTracker.get().trackClick(
                it, "sky_fly_event", "fly_camera_setting_fadeAway_value"
            )
        }
    }

    /**
     * Reports the finish type together with the current mission type value to the presenter's
     * tracking.
     */
    override fun onMissionFinish(finishType: Int) {
        super.onMissionFinish(finishType)
        activity?.let {
            mPresenter.trackMissionResult(finishType, it, getCurrentMissionType().value)
        }
    }

    /**
     * Orbit missions show a plain finish toast. Every other type goes through onFlightReturning,
     * which shows the return-home message only while executing.
     */
    override fun onNormalFinishTip() {
        if (getCurrentMissionType() != OneShortMissionType.CIRCLE_ROUND) {
            onFlightReturning()
        } else {
            showToast(R.string.ATShootFinish)
        }
    }

    /**
     * Each translate call returns an Observable whose side effects run when it is subscribed. It
     * emits at most one State for the handled events and never calls onComplete; other events emit
     * nothing.
     */
    override fun createTransition(): Transition {
        val transition = object : Transition {
            override fun translate(eventType: Event, parameter: Map<String, Any?>?): Observable<State> {
                IxtetoLog.d(TAG, "translate eventType:$eventType parameter:$parameter")
                return Observable.create { emitter ->
                    when (eventType) {
                        com.ixteto.state_machine.evnet.Event.ShortStart -> {
                            emitter.onNext(State.start_record)
                        }

                        // true leads to State.ready and false to State.initial, each after
                        // resetMissionView with the same flag. When the map or the key is missing,
                        // nothing is emitted.
                        com.ixteto.state_machine.evnet.Event.ShortChangeExecute -> {
                            parameter?.let {
                                val execute = parameter[EXECUTE_PARAMS] as Boolean?
                                execute?.let {
                                    resetMissionView(execute)
                                    emitter.onNext(if (execute) State.ready else State.initial)
                                    setMissionExecuting(false)
                                }
                            }
                        }

                        com.ixteto.state_machine.evnet.Event.Init -> {
                            emitter.onNext(State.initial)
                            resetMissionView(false)
                        }

                        // Starts the countdown and enters countDown right away, so track selection
                        // and area boxes are suppressed while counting.
                        com.ixteto.state_machine.evnet.Event.ShortStartAnimation -> {
                            startLaunchAnimation()
                            emitter.onNext(State.countDown)
                        }

                        // postValue is used because this block can run off the main thread; the
                        // cast assumes the fragment is attached to a FragmentActivity.
                        com.ixteto.state_machine.evnet.Event.ShortCameraReady -> {
                            startDetect()
                            val trackArea =
                                ViewModelProviders.of(activity as FragmentActivity)
                                    .get(InteligentViewModel::class.java).trackArea
                            trackArea.postValue(GoalCheckArea())
                            emitter.onNext(State.initial)
                            setMissionExecuting(false)
                        }

                        // Enters exucute and hides the level-2 menu and every setting panel, then
                        // hands the Pair built in launchMission to the presenter; without that map
                        // entry no mission is executed.
                        com.ixteto.state_machine.evnet.Event.ShortLaunchMission -> {
                            setMissionExecuting(true)
                            emitter.onNext(State.exucute)
                            mCameraMenuView?.setLevel2View(false)
                            binding.llSurround.visibility = View.GONE
                            binding.rotateLayout.visibility = View.GONE
                            binding.calibrationLayout.visibility = View.GONE
                            parameter?.run {
                                @Suppress("UNCHECKED_CAST")
                                parameter[MISSION_PARAMS]?.let {
                                    val (oneShotVideo, missionInfo) = it as Pair<OneShotVideo, MissionSingleInfo>
                                    mPresenter.executeMission(oneShotVideo, missionInfo)
                                }
                            }
                        }

                        else -> {}
                    }

                }
            }

            // A launch is refused when the drone is not flying. It is also refused when the type
            // is not rotate and the primary button is not enabled. Rotate is exempt from the
            // button check. Every other event is allowed.
            override fun preCondition(eventType: Event, parameter: Map<String, Any?>?): Boolean {
                when (eventType) {
                    com.ixteto.state_machine.evnet.Event.ShortLaunchMission -> {
                        val flyMode =
                            DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
                        if (!FlyMode.isFlying(flyMode) || (getCurrentMissionType() != OneShortMissionType.ROTATE && mCameraMenuView?.isPrimaryEnable() != true)) {
                            return false
                        }
                    }

                    else -> {}
                }
                return true
            }
        }
        return transition
    }

    /**
     * Delegates to the presenter.
     */
    override fun isMissionReturn(): Boolean {
        return mPresenter.isMissionReturn()
    }
}
