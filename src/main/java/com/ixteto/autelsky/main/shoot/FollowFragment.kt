/*
 * Runs the follow-shooting camera screen by sending lifecycle and user input as events through
 * EventDispatcher and handling them in the Transition built by createTransition. onViewCreated
 * registers with StateManager and sends Init, onCameraReady sends TrackCameraReady, the
 * followClick LiveData sends TrackStart or TrackPause, and onDestroyView sends TrackDestroy. Each
 * handled event drives FollowPresenter's tracking mode, tracking status or target detection, and
 * some handled events emit a new State. Presenter callbacks come back through the FollowView
 * methods, which publish track areas, show warning toasts, hide the no-fly tip or log failures.
 */
package com.ixteto.autelsky.main.shoot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.databinding.FragmentFollowBinding
import com.ixteto.autelsky.main.dialog.CameraSettingDialog
import com.ixteto.autelsky.main.dialog.VideoSettingDialog
import com.ixteto.autelsky.main.presenter.FollowPresenter
import com.ixteto.autelsky.main.view_model.CameraChangeModel
import com.ixteto.autelsky.main.view_model.InteligentViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.state_machine.evnet.Event
import com.ixteto.state_machine.evnet.EventDispatcher
import com.ixteto.state_machine.evnet.IEventHandler
import com.ixteto.state_machine.evnet.Transition
import com.ixteto.state_machine.state.State
import com.ixteto.state_machine.state.StateManager
import com.ixteto.utils.toPx
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowFragment : BaseCameraFragment<FollowPresenter>(), FollowPresenter.FollowView, IEventHandler {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentFollowBinding? = null
    /**
     * Scoped to the activity, so the fragment shares mapChange with other users of the same
     * activity; the first access needs an attached activity, because requireActivity throws
     * otherwise.
     */
    private val viewModel: CameraChangeModel by lazy {
        ViewModelProviders.of(requireActivity()).get(CameraChangeModel::class.java)
    }
    /**
     * The setter keeps llSurround's visibility matched to the flag; with no binding, only the
     * field changes.
     */
    private var isShowSurround = false
        set(value) {
            field = value
            binding?.llSurround?.visibility = if (value) View.VISIBLE else View.GONE
        }
    private var currentModel = 8 to 0

    override fun getMissionType(): MissionTypeEnum {
        return MissionTypeEnum.GPS_FOLLOW
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFollowBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Runs at construction, before any view exists, so the presenter is ready for callbacks;
     * mCameraMode 0 makes showConfigDialog choose CameraSettingDialog.
     */
    init {
        mPresenter = FollowPresenter(this)
        mCameraMode = 0
    }

    /**
     * Landscape lifts llSurround 40 dp from the bottom, while portrait uses 200 dp; the cast
     * assumes a FrameLayout parent, and assigning the params back applies the change.
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        binding?.llSurround?.let {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = 40.toPx.toInt()
            it.layoutParams = params
        }
    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        binding?.llSurround?.let {
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = 200.toPx.toInt()
            it.layoutParams = params
        }
    }

    override fun onCameraReady() {
        super.onCameraReady()
        EventDispatcher.dispatchEvent(Event.TrackCameraReady)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared before TrackDestroy is sent; the TrackDestroy handler only calls
        // the presenter and the view model and never uses the binding.
        binding = null
        EventDispatcher.dispatchEvent(Event.TrackDestroy)
    }

    override fun onViewVisualTrack(checkArea: GoalCheckArea) {
        // Moves to the main thread before setting the LiveData value, because setValue must run
        // there; if the fragment has left its activity by then, the area is dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                ViewModelProviders.of(it).get(InteligentViewModel::class.java).trackArea.value =
                    checkArea
            }
        }
    }

    private fun initViewModel() {
        // Shifts followMenu's start margin by map state: 0 gives 70 dp, 1 gives 190 dp, and any
        // other value gives 120 dp.
        viewModel.mapChange.observe(viewLifecycleOwner) {
            binding?.followMenu?.let { view ->
                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                layoutParams.marginStart = when (it) {
                    0 -> 70.toPx.toInt()
                    1 -> 190.toPx.toInt()
                    else -> 120.toPx.toInt()
                }
                view.layoutParams = layoutParams
            }
        }
        // Clears the shared value before observing, so a true or false left in the activity-scoped
        // model is not replayed as a fresh start or pause; the null check below skips this reset.
        intelligentViewModel.followClick.value = null
        intelligentViewModel.followClick.observe(viewLifecycleOwner) {
            if (it != null) {
                EventDispatcher.dispatchEvent(if (it) Event.TrackStart else Event.TrackPause)
            }
        }
    }

    override fun sendTrackTarget(trackingTarget: TrackingTarget) {
        mPresenter.sendTackTarget(trackingTarget)
    }

    override fun onTrackingModeFailure(code: IxtetoError) {
        IxtetoLog.w(TAG, " go in  track mode failure  code   :   ${code.errorCode}")
    }

    override fun onTrackingStatusFailure(code: IxtetoError) {
        IxtetoLog.w(TAG, "set tracking status  failure ,  code  : ${code.errorCode}")
    }

    override fun onTrackingPositionFailure(code: IxtetoError) {
        IxtetoLog.w(TAG, "set tracking position  failure  ,   code  : ${code.errorCode}")
    }

    override fun hideNoFlyTip() {
        binding?.noFlyTips?.visibility = View.GONE
    }

    override fun showTrackWarn(currentWarnState: VisualWarnState) {
        // Maps each known warning to a toast string; any other state becomes -1, which the check
        // below filters out.
        val value = when (currentWarnState) {
            VisualWarnState.TRACK_TARGET_LOST, VisualWarnState.JOYSTICK_IN_TRACK -> {
                R.string.ATFlyFollowToastLostTarget
            }
            VisualWarnState.TRACK_MAX_TRACK_DIST_REACHED, VisualWarnState.MAX_RANGE_REACHED -> {
                R.string.ATFlyFollowToastReachMaximumTrackingRadius
            }
            VisualWarnState.TRACK_MIN_TRACK_DIST_REACHED -> {
                R.string.ATFlyFollowToastAReachMinimumTrackingRadius
            }
            VisualWarnState.TRACK_DRONE_HEIGHT_TOO_LOW -> {
                R.string.ATFlyFollowToastReachMinimumTrackingAltitude
            }
            VisualWarnState.MAX_HEIGHT_REACHED -> R.string.ATFlyFollowToastReachMaximumTrackingAltitude
            VisualWarnState.TRACK_YAW_JUMP -> R.string.ATFlyFollowToastExitForObstacles
            VisualWarnState.SAFE_SPACE_NOT_ENOUGH -> R.string.ATFlyFollowToastExitNOPassageSpace
            VisualWarnState.TOO_CLOSE_TO_OBSTACLE -> R.string.ATFlyFollowToastTrackStartFaileCloseObstacles
            VisualWarnState.VISUAL_ATTI_MODE -> R.string.ATFlyFollowToastExitForATTIMode
            else -> -1
        }
        if (value > 0) {
            showToast(value)
        }
    }

    override fun showConfigDialog(cameraMode: Int) {
        val title = getString(R.string.ATFlyFollowSetting)
        // The dialog type follows the mCameraMode field: 0 opens CameraSettingDialog(1, title),
        // and any other value opens VideoSettingDialog(title, 1).
        val dialog = if (mCameraMode == 0) CameraSettingDialog(1, title) else VideoSettingDialog(
            title,
            1
        )
        dialog.show(childFragmentManager, "dialog")
    }

    override fun createTransition(): Transition {
        return object : Transition {
            override fun translate(eventType: Event, parameter: Map<String, Any?>?): Observable<State> {
                IxtetoLog.d(TAG, "translate eventType:$eventType parameter:$parameter")
                // Each event yields its own Observable. Init, TrackCameraReady, TrackDestroy and
                // TrackFinish emit a State. TrackStart, TrackPause and Unlock only change tracking
                // status and emit nothing. Unlock pauses tracking in the same way as TrackPause.
                return Observable.create {
                    when (eventType) {
                        Event.Init -> it.onNext(State.initial)
                        Event.TrackCameraReady -> {
                            // Enters tracking mode 1 and starts target detection before reporting
                            // ready.
                            this@FollowFragment.mPresenter.setTrackingMode(1)
                            this@FollowFragment.mPresenter.registerTargetDetection()
                            it.onNext(State.ready)
                        }
                        Event.TrackStart -> {
                            mPresenter.setTrackingStatus(
                                1,
                                FollowPresenter.followModeIntelligent
                            )
                        }
                        Event.TrackPause -> {
                            mPresenter.setTrackingStatus(
                                0,
                                FollowPresenter.followModeIntelligent
                            )
                        }
                        Event.TrackDestroy -> {
                            // finishMission leaves tracking mode and emits finished; only then is
                            // target detection removed.
                            finishMission(it)
                            mPresenter.removeTargetDetection()
                        }
                        Event.Unlock -> {
                            mPresenter.setTrackingStatus(
                                0,
                                FollowPresenter.followModeIntelligent
                            )
                        }
                        Event.TrackFinish -> finishMission(it)
                        else -> {
                            //其他事件不处理
                        }
                    }
                }
            }

            /**
             * Refuses TrackCameraReady while the current state is exucute, so a repeated
             * camera-ready cannot reset tracking mode during execution; every other event passes.
             */
            override fun preCondition(eventType: Event, parameter: Map<String, Any?>?): Boolean {
                return when (eventType) {
                    Event.TrackCameraReady -> {
                        StateManager.currentState.apply {
                            IxtetoLog.d(TAG, "preCondition $this")
                        } != State.exucute
                    }
                    else -> true
                }
            }

        }
    }

    /**
     * Shared by TrackDestroy and TrackFinish: it sets tracking mode 0, replaces the track area
     * with an empty GoalCheckArea() and emits finished through the caller's emitter.
     */
    private fun finishMission(it: ObservableEmitter<State>) {
        mPresenter.setTrackingMode(0)
        intelligentViewModel.trackArea.value = GoalCheckArea()
        it.onNext(State.finished)
    }

    override fun cameraModeType(): Int = CameraIndicatorView.FOLLOW

    override fun canConsumeTouchEvent() = true

    override fun getNoFlyTipView() = binding?.noFlyTips

    override fun hasCameraModelSwitch() = true

    override fun createExecutor(): Executor {
        // Each task runs on the main thread in its own scope
        return Executor { CoroutineScope(Dispatchers.Main).launch { it.run() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before sending Init so that this handler receives it; initViewModel comes
        // after, so the followClick reset happens with the handler in place.
        StateManager.register(this)
        EventDispatcher.dispatchEvent(Event.Init)
        initViewModel()
        val flyMode =
            DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        // The no-fly tip shows only while the drone is not flying; hideNoFlyTip can hide it later.
        binding?.noFlyTips?.visibility = if (FlyMode.isFlying(flyMode)) View.GONE else View.VISIBLE
        if (FlyMode.isFlying(flyMode)) {
            showToast(R.string.ATFlyPanoWideViewTips, isShort = false)
            // While flying, one toast shows now and a second follows after 3000 ms; the task
            // cancels its own Timer so the timer thread ends after the single run.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    showToast(R.string.ATFlyCameraVideoTargeFrameTip, isShort = false)
                    timer.cancel()
                }
            }, 3000)
        }
    }
}
