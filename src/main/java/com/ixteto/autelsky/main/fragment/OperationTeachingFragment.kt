/*
 * Runs a stick-by-stick remote controller tutorial driven by the activity-scoped
 * TeachingViewModel's currentAction LiveData. onViewCreated starts at TAKE_OFF and registers a
 * flight-state listener and a remote-key listener. Once onUpdate sees a flight mode above DISARM
 * with KEY_TEACHING_TAKE_OFF stored, it switches to the REMOTER process and posts REMOTER_START.
 * From then on the key listener checks one stick axis per step and advances currentAction, and the
 * observer runs the matching show function, which redraws the joystick views. The last step, the
 * finish button or a STOP action call removeFragment, which stores completion flags and detaches
 * the fragment.
 */
package com.ixteto.autelsky.main.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentOperationTeachingBinding
import com.ixteto.autelsky.main.HelpView
import com.ixteto.autelsky.main.view_model.TeachingAction
import com.ixteto.autelsky.main.view_model.TeachingProcess
import com.ixteto.autelsky.main.view_model.TeachingViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoterEvent
import com.ixteto.drone.sdk.expose.module.remoter.listener.RemoteKeyListener
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

/**
 * Implements StateUpdateListener so the fragment registers itself with the flight controller state
 * in onViewCreated and removes itself in onDestroyView.
 */
class OperationTeachingFragment : BaseFragment() , FlyControllerState.StateUpdateListener {

    /**
     * Holds the binding only between onCreateView and onDestroyView; every use goes through ?. so
     * calls made after the view is gone, such as a delayed coroutine step, do nothing.
     */
    private var binding: FragmentOperationTeachingBinding? = null
    private var currentPlaySource: File? = null
    private var mCallback: HelpView? = null
    private var mHelpCallback: HelpView.HelpCallback? = null
    /**
     * Set by onUpdate and never reset here, so the switch to the REMOTER process happens at most
     * once per instance; the key listener ignores stick events until it is true.
     */
    private var isFlying = false

    fun setHelpCallback(callback: HelpView) {
        this.mCallback = callback
    }

    fun setHelpTipCallback(callback: HelpView.HelpCallback) {
        this.mHelpCallback = callback
    }

    private var job: Job? = null

    private var annotation: ObjectAnimator? = null
    /**
     * The two joystick views, added in onViewCreated and cleared in onDestroyView so views of a
     * destroyed layout are not kept.
     */
    private val handleViews: MutableList<View?> = ArrayList()
    /**
     * Passed to TeachingRemoter.isAvailable by each show function; it is read from the ViewModel,
     * then set to MAIN in onViewCreated and to REMOTER in onUpdate.
     */
    private lateinit var currentProcess: TeachingProcess
    /**
     * Pause in milliseconds between redrawing the stick direction just reached and drawing the
     * next prompt.
     */
    private val delayTime = 1000L
    /**
     * One TeachingRemoter per step, keyed by action; a show function returns early for an action
     * with no entry.
     */
    private val remoterMap = ArrayMap<TeachingAction, TeachingRemoter>()

    private lateinit var teachModel: TeachingViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = FragmentOperationTeachingBinding.inflate(layoutInflater, container, false).apply {
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this fragment shares currentProcess and currentAction with
        // everything else using that activity's TeachingViewModel; the cast needs the fragment to
        // be attached.
        teachModel = ViewModelProviders.of(activity as FragmentActivity).get(TeachingViewModel::class.java)
        // The !! throws if the ViewModel holds no process yet; the value read here is replaced by
        // MAIN further down, before any show function can run.
        currentProcess = teachModel.currentProcess.value!!
        // Must run before the observer delivers an action, because every show function looks its
        // step up in remoterMap.
        initRemoterTeaching()
        handleViews.add(binding?.leftJoy)
        handleViews.add(binding?.rightJoy)

        binding?.tvOver?.setOnClickListener {
            removeFragment()
        }

        // Bound to viewLifecycleOwner, so actions reach the show functions only while the view is
        // started and never after onDestroyView. TAKE_OFF and any action not listed fall into the
        // empty branch.
        teachModel.currentAction.observe(viewLifecycleOwner, {
            binding?.viewContainer?.isClickable = false
            when (it) {
                TeachingAction.STOP -> removeFragment()
                TeachingAction.REMOTER_START -> showRemoterStart()
                TeachingAction.REMOTER_LEFT_UP -> showRemoterLeftUp()
                TeachingAction.REMOTER_LEFT_DOWN -> showRemoterLeftDown()
                TeachingAction.REMOTER_LEFT_LEFT -> showRemoterLeftLeft()
                TeachingAction.REMOTER_LEFT_RIGHT -> showRemoterLeftRight()
                TeachingAction.REMOTER_RIGHT_UP -> showRemoterRightUp()
                TeachingAction.REMOTER_RIGHT_DOWN -> showRemoterRightDown()
                TeachingAction.REMOTER_RIGHT_LEFT -> showRemoterRightLeft()
                TeachingAction.REMOTER_RIGHT_RIGHT -> showRemoterRightRight()
                else -> {
                }
            }
        })

        // Starts from a blank screen; the sticks, the finish button and the launch tip stay hidden
        // until the flow shows them.
        hideAllView()

        currentProcess = TeachingProcess.MAIN
        // Set while the observer is not yet active; LiveData hands it only the latest value, so an
        // action left in the shared ViewModel from an earlier run is replaced by TAKE_OFF, which
        // shows nothing.
        setTeachingAction(TeachingAction.TAKE_OFF)
        // If the drone or any link in this chain is null, no listener is registered and the flow
        // never moves past TAKE_OFF.
        DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(this)
        DroneProxy.get().drone?.remoteController?.remoterManager?.addRemoteKeyListener(remoterListener)
        binding?.tipsLaunch?.visibility = View.VISIBLE
        // Any touch on the root hides the launch tip; returning false leaves the event unconsumed
        // so views underneath still receive it.
        view.setOnTouchListener { _, _ ->
            binding?.tipsLaunch?.visibility = View.GONE
            false
        }
    }

    /**
     * Rebuilds every entry with a new TeachingRemoter, so per-step state from an earlier view of
     * this instance is dropped. Only TAKE_OFF belongs to MAIN; each stick step belongs to REMOTER.
     */
    private fun initRemoterTeaching() {
        remoterMap.clear()
        remoterMap[TeachingAction.TAKE_OFF] = TeachingRemoter(TeachingProcess.MAIN, false)
        remoterMap[TeachingAction.REMOTER_LEFT_UP] = TeachingRemoter(TeachingProcess.REMOTER, false)
        remoterMap[TeachingAction.REMOTER_LEFT_DOWN] = TeachingRemoter(TeachingProcess.REMOTER, false)
        remoterMap[TeachingAction.REMOTER_LEFT_LEFT] = TeachingRemoter(TeachingProcess.REMOTER, false)
        remoterMap[TeachingAction.REMOTER_LEFT_RIGHT] = TeachingRemoter(TeachingProcess.REMOTER, false)
        remoterMap[TeachingAction.REMOTER_RIGHT_UP] = TeachingRemoter(TeachingProcess.REMOTER, false)
        remoterMap[TeachingAction.REMOTER_RIGHT_DOWN] = TeachingRemoter(TeachingProcess.REMOTER, false)
        remoterMap[TeachingAction.REMOTER_RIGHT_LEFT] = TeachingRemoter(TeachingProcess.REMOTER, false)
        remoterMap[TeachingAction.REMOTER_RIGHT_RIGHT] = TeachingRemoter(TeachingProcess.REMOTER, false)
    }

    /**
     * Reached once, from onUpdate: hides the tip, shows both sticks and the finish button, and
     * draws the first prompt on the left stick's top position with false.
     */
    private fun showRemoterStart() {
        binding?.tipsLaunch?.visibility = View.GONE
        binding?.tvOver?.visibility = View.VISIBLE
        binding?.leftJoy?.visibility = View.VISIBLE
        binding?.rightJoy?.visibility = View.VISIBLE
        binding?.leftJoy?.joystickTop(
                false,
                getString(R.string.ATFlyGuideDroneRise),
        )
    }

    /**
     * Pattern shared by the eight stick steps: the step runs only when isAvailable accepts
     * currentProcess, sets isShow, then in a main-thread coroutine draws the direction just
     * reached with true, waits delayTime and draws the next direction with false and its text. The
     * coroutine uses the fragment's lifecycleScope, not the view's, so it can outlive the view;
     * the binding calls then do nothing.
     */
    private fun showRemoterLeftUp() {
        val remoter = remoterMap[TeachingAction.REMOTER_LEFT_UP] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.leftJoy?.joystickTop(
                        true,
                        getString(R.string.ATFlyGuideDroneRise),
                )
                delay(delayTime)
                binding?.leftJoy?.joystickBottom(
                        false,
                        getString(R.string.ATFlyGuideDroneFall),
                )
            }
        }
    }

    private fun showRemoterLeftDown() {
        val remoter = remoterMap[TeachingAction.REMOTER_LEFT_DOWN] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.leftJoy?.joystickBottom(
                        true,
                        getString(R.string.ATFlyGuideDroneFall),
                )
                delay(delayTime)
                binding?.leftJoy?.joystickLeft(
                        false,
                        getString(R.string.ATFlyGuideDroneTurnLeft),
                )
            }
        }
    }

    private fun showRemoterLeftLeft() {
        val remoter = remoterMap[TeachingAction.REMOTER_LEFT_LEFT] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.leftJoy?.joystickLeft(
                        true,
                        getString(R.string.ATFlyGuideDroneTurnLeft),
                )
                delay(delayTime)
                binding?.leftJoy?.joystickRight(
                        false,
                        getString(R.string.ATFlyGuideDroneTurnRight),
                )
            }
        }
    }

    private fun showRemoterLeftRight() {
        val remoter = remoterMap[TeachingAction.REMOTER_LEFT_RIGHT] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.leftJoy?.joystickRight(
                        true,
                        getString(R.string.ATFlyGuideDroneTurnRight),
                )
                delay(delayTime)
                // The left-stick steps end here: the left stick returns to its default drawing and
                // the next prompt moves to the right stick's top.
                binding?.leftJoy?.defaultStatus()
                binding?.rightJoy?.joystickTop(
                        false,
                        getString(R.string.ATFlyGuideDroneForward),
                )
            }
        }
    }

    private fun showRemoterRightUp() {
        val remoter = remoterMap[TeachingAction.REMOTER_RIGHT_UP] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.rightJoy?.joystickTop(
                        true,
                        getString(R.string.ATFlyGuideDroneForward),
                )
                delay(delayTime)
                binding?.rightJoy?.joystickBottom(
                        false,
                        getString(R.string.ATFlyGuideDroneBackward),
                )
            }
        }
    }

    private fun showRemoterRightDown() {
        val remoter = remoterMap[TeachingAction.REMOTER_RIGHT_DOWN] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.rightJoy?.joystickBottom(
                        true,
                        getString(R.string.ATFlyGuideDroneBackward),
                )
                delay(delayTime)
                binding?.rightJoy?.joystickLeft(
                        false,
                        getString(R.string.ATFlyGuideDroneLeft),
                )
            }
        }
    }

    private fun showRemoterRightLeft() {
        val remoter = remoterMap[TeachingAction.REMOTER_RIGHT_LEFT] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.rightJoy?.joystickLeft(
                        true,
                        getString(R.string.ATFlyGuideDroneLeft),
                )
                delay(delayTime)
                binding?.rightJoy?.joystickRight(
                        false,
                        getString(R.string.ATFlyGuideDroneRight),
                )
            }
        }
    }

    /**
     * Final step: after the last direction is drawn and delayTime passes, the tutorial ends
     * through removeFragment instead of drawing a new prompt.
     */
    private fun showRemoterRightRight() {
        val remoter = remoterMap[TeachingAction.REMOTER_RIGHT_RIGHT] ?: return
        if (remoter.isAvailable(currentProcess)) {
            remoter.isShow = true
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.rightJoy?.joystickRight(
                        true,
                        getString(R.string.ATFlyGuideDroneRight),
                )
                delay(delayTime)
                removeFragment()
            }
        }
    }

    /**
     * A null annotation makes this a no-op; clearing the field prevents cancelling the same
     * animator twice.
     */
    private fun stopAnnotation() {
        annotation?.cancel()
        annotation = null
    }

    /**
     * Resets to the blank state, called from onViewCreated just before TAKE_OFF is set.
     */
    private fun hideAllView() {
        job?.cancel()
        job = null
        stopAnnotation()
        gone(handleViews)
        binding?.tvOver?.visibility = View.GONE
        binding?.tipsLaunch?.visibility = View.GONE
        binding?.leftJoy?.visibility = View.GONE
        binding?.rightJoy?.visibility = View.GONE
        currentPlaySource = null

    }

    /**
     * Ends the tutorial from the finish button, a STOP action or the last stick step. Both stored
     * flags become true, and the shared ViewModel's process becomes STOP before the fragment is
     * removed.
     */
    fun removeFragment() {
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_MAIN, true)
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_REMOTER, true)
        // Fetches the ViewModel again through the activity instead of teachModel; for the same
        // activity this returns the same instance.
        ViewModelProviders.of(activity as FragmentActivity).get(TeachingViewModel::class.java).currentProcess.value = TeachingProcess.STOP
        try {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state; any exception from the transaction is printed and the fragment
            // stays.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes both listeners registered in onViewCreated so drone callbacks stop reaching a
     * fragment that has no views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopAnnotation()
        handleViews.clear()
        binding = null
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
        DroneProxy.get().drone?.remoteController?.remoterManager?.removeRemoteKeyListener(remoterListener)
    }

    /**
     * Hides each non-null view; null entries, which come from a binding that was null when the
     * list was filled, are skipped.
     */
    private fun gone(views: List<View?>) {
        views.forEach { view: View? ->
            if (view == null) {
                return@forEach
            }
            view.visibility = View.GONE
        }
    }

    private fun visible(views: List<View?>) {
        views.forEach { view: View? ->
            if (view == null) {
                return@forEach
            }
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Acts only when the flight mode value is above DISARM's and KEY_TEACHING_TAKE_OFF is stored
     * as true. isFlying is set before the work is posted, so later updates post nothing more; the
     * process change and REMOTER_START run on the UI thread.
     */
    override fun onUpdate(state: FlyControllerState) {
        if (state.flyMode.value > FlyMode.DISARM.value && IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_TEACHING_TAKE_OFF)) {
            if (!isFlying) {
                isFlying = true
                activity?.runOnUiThread {
                    currentProcess = TeachingProcess.REMOTER
                    setTeachingAction(TeachingAction.REMOTER_START)
                }
            }
        }
    }

    /**
     * Ignores events unless isDroneFly returns true and onUpdate has already set isFlying. On the
     * UI thread it checks only the axis tied to the current action, and each branch needs an exact
     * match with its fixed value, so any other value leaves the action unchanged and the same
     * branch is checked again on the next event.
     */
    private val remoterListener = object : RemoteKeyListener {
        override fun onRemoterEvent(event: RemoterEvent) {
            if (!IxtetoCommonUtil.isDroneFly()) {
                return
            }
            if (isFlying) {
                activity?.runOnUiThread {
                    // Advance to the next step once the expected stick reaches its end position
                    when (getTeachingAction()) {
                        // Example: while REMOTER_START is current, an event with leftVer 1689 sets
                        // REMOTER_LEFT_UP; the observer then runs showRemoterLeftUp, and the next
                        // check waits for leftVer 359.
                        TeachingAction.REMOTER_START -> {
                            if (event.leftVer == 1689) {
                                setTeachingAction(TeachingAction.REMOTER_LEFT_UP)
                            }
                        }
                        TeachingAction.REMOTER_LEFT_UP -> {
                            if (event.leftVer == 359) {
                                setTeachingAction(TeachingAction.REMOTER_LEFT_DOWN)
                            }
                        }
                        TeachingAction.REMOTER_LEFT_DOWN -> {
                            if (event.leftHor == 359) {
                                setTeachingAction(TeachingAction.REMOTER_LEFT_LEFT)
                            }
                        }
                        TeachingAction.REMOTER_LEFT_LEFT -> {
                            if (event.leftHor == 1689) {
                                setTeachingAction(TeachingAction.REMOTER_LEFT_RIGHT)
                            }
                        }
                        TeachingAction.REMOTER_LEFT_RIGHT -> {
                            if (event.rightVer == 359) {
                                setTeachingAction(TeachingAction.REMOTER_RIGHT_UP)
                            }
                        }
                        TeachingAction.REMOTER_RIGHT_UP -> {
                            if (event.rightVer == 1689) {
                                setTeachingAction(TeachingAction.REMOTER_RIGHT_DOWN)
                            }
                        }
                        TeachingAction.REMOTER_RIGHT_DOWN -> {
                            if (event.rightHor == 1689) {
                                setTeachingAction(TeachingAction.REMOTER_RIGHT_LEFT)
                            }
                        }
                        TeachingAction.REMOTER_RIGHT_LEFT -> {
                            if (event.rightHor == 359) {
                                // REMOTER_RIGHT_RIGHT has no branch here, because its show
                                // function ends the tutorial itself.
                                setTeachingAction(TeachingAction.REMOTER_RIGHT_RIGHT)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Only writes the LiveData and the observer does the showing; setValue must run on the main
     * thread, and every caller here is on it, either onViewCreated or a runOnUiThread block.
     */
    private fun setTeachingAction(value: TeachingAction) {
        teachModel.currentAction.value = value
    }

    /**
     * A null action reads as STOP, which matches no branch in the key listener.
     */
    private fun getTeachingAction() = teachModel.currentAction.value ?: TeachingAction.STOP

}
