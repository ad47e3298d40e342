/*
 * Turns touches on a gesture layer over the camera feed into drone commands and keeps that layer
 * in step with view models shared across the activity. Observers set up in onCreateView feed drone
 * status, the selected menu and full-screen mode into guestureEnable, which switches the
 * fixed-focus and gimbal gestures on or off together. Callbacks from GuestureView arrive through
 * OpListener and are passed on to GesturePresenter. The presenter's listener is registered when
 * the drone connects and cleared on pause. Focus taps are first mapped into two grids over the DSP
 * bounds: 17 by 15 for spot metering and 100 by 100 for autofocus.
 */
package com.ixteto.autelsky.main.fragment

import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.SwitchFullView
import com.ixteto.autelsky.main.presenter.GesturePresenter
import com.ixteto.autelsky.main.view.GuestureView
import com.ixteto.autelsky.main.view.IntelligenceCameraTipsView
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.InteligentViewModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.main.view_model.TeachingProcess
import com.ixteto.autelsky.main.view_model.TeachingViewModel
import com.ixteto.autelsky.main.view_model.VideoCodecViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.RotationUtil
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.log.IxtetoLog

/**
 * Acts as both the gesture view's operation listener and the presenter's view; the presenter is
 * built with this fragment when the fragment is constructed, before any view exists.
 */
class GestureFragment : AdjustFragment(), GuestureView.OpListener, GesturePresenter.GestureView {
    private var mGestureView: GuestureView? = null
    private val mPresenter = GesturePresenter(this)
    /**
     * True when the selected menu is in mAvaliableShootMenu; it starts true, so until a menu is
     * selected only drone status and full-screen mode decide whether gestures are on.
     */
    private var mFocuseMode = true
    private var mBlockFocue = false
    private var mFullMode = false
    private var mSwitchFullView: SwitchFullView? = null
    private var mSelectedMenuInt = -1
    /**
     * Starts as EMPTY, so gestures stay off until droneStatus reports a tag whose value is greater
     * than that of NO_FLY.
     */
    private var mDroneStatus = CheckInfo.Tag.EMPTY
    /**
     * Menu ids that allow focus gestures; the menuSelected observer checks against them with
     * contains.
     */
    private var mAvaliableShootMenu = intArrayOf(5, 1)
    /**
     * Latest photoSecondaryMenuHeight, used as the bound expansion in adjustGestureViewBounds.
     */
    private var mSecondaryMenuInt = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_gesture, container, false)
        mGestureView = root.findViewById(R.id.layout_gesture)
        mGestureView?.setOpListener(this)
        val cameraTip = root.findViewById<IntelligenceCameraTipsView>(R.id.camara_mission_tip)
        // Every view model here is fetched from the activity, so the same instances are shared
        // with other fragments of that activity.
        val vm = ViewModelProviders.of(activity as FragmentActivity).get(
            DronePointModel::class.java
        )
        val inteviewModel = ViewModelProviders.of(activity as FragmentActivity).get(
            InteligentViewModel::class.java
        )
        val vcvm = ViewModelProviders.of(activity as FragmentActivity).get(
            VideoCodecViewModel::class.java
        )
        // Each tracked area is converted by the presenter using the gesture view's current pixel
        // size and the latest video size, which may still be null when passed in.
        inteviewModel.trackArea.observe(viewLifecycleOwner, Observer { area ->
            mGestureView?.let {
                val sourceSize = Pair<Int, Int>(it.width, it.height)

                val sparse = mPresenter.convertCheckArea(
                    sourceSize,
                    area,
                    vcvm.videoSize.value
                )
                cameraTip?.showCheckArea(sparse)
            }
        })
        val missionVM = ViewModelProviders.of(activity as FragmentActivity).get(
            MissionViewModel::class.java
        )
        // The !! throws if the layout has no camara_mission_tip view. Touches are accepted only
        // when canConsumeTouchEvent is true (null counts as false) and no mission is executing.
        // The callback posts 33 to gestureViewClick on every call, whatever it returns.
        cameraTip!!.setAcceptTouchEvent(object : IntelligenceCameraTipsView.AcceptTouchEvent {
            override fun acceptTouchEvent(): Boolean {
                val canDo = (inteviewModel.canConsumeTouchEvent.value
                    ?: false) && missionVM.executeType.value != MissionExecuteType.EXECUTING
                IxtetoLog.d(TAG, "  canConsumeTouchEvent: $canDo")
                vm.gestureViewClick.value = 33
                return canDo
            }

        })
        // Any new touch point sends an unlock message; the value of the point itself is ignored.
        inteviewModel.cameraTouchPoint.observe(viewLifecycleOwner, Observer {
            mPresenter.sendUnLockMsg()

        })
        vm.dspBounds.observe(viewLifecycleOwner, Observer { changeValidateBound(it) })
        vm.droneStatus.observe(viewLifecycleOwner, Observer {
            mDroneStatus = it
            guestureEnable()
        })
        // Clears any AE lock and fixed-focus marker before the new menu is applied, so a lock made
        // under the previous menu does not carry over.
        vm.menuSelected.observe(viewLifecycleOwner, Observer {
            mGestureView?.checkAndUnLock()
            mGestureView?.removeFixedFocusView()

            mSelectedMenuInt = it
            mFocuseMode = mAvaliableShootMenu.contains(it)
            guestureEnable()
        })
        vm.showAE.observe(viewLifecycleOwner, Observer {
            mBlockFocue = it
            guestureEnable()
        })
        vm.cleanAELock.observe(viewLifecycleOwner, Observer {
            mGestureView?.checkAndUnLock()
            mGestureView?.removeFixedFocusView()
        })
        // A change in height re-applies the bound expansion for the current orientation through
        // the default argument.
        vm.photoSecondaryMenuHeight.observe(viewLifecycleOwner, Observer {
            mSecondaryMenuInt = it
            adjustGestureViewBounds()
        })
        return root
    }


    /**
     * Shows one fixed rectangle from (300,400) to (800,900) under key 1; does nothing if the view
     * or the tip view is absent.
     */
    fun showSampleCheckArea() {
        view?.apply {
            val cameraTip = findViewById<IntelligenceCameraTipsView?>(R.id.camara_mission_tip)
            val list = ArrayList<RectF>().apply {
                this.add(RectF().apply {
                    left = 300.0f
                    right = 800.0f
                    top = 400.0f
                    bottom = 900.0f
                })
            }
            val sparse = SparseArray<ArrayList<RectF>>().apply {
                this.put(1, list)
            }
            cameraTip?.showCheckArea(sparse)
        }
    }


    /**
     * Removing the listener here pairs with registering it in onConnectedChanged when the drone
     * connects.
     */
    override fun onPause() {
        super.onPause()
        mPresenter.clearListener()
    }

    /**
     * Example: a status above NO_FLY, menu 5 selected and not full screen gives true; entering
     * full screen then turns both gestures off. It is re-run after each input changes, so the
     * order in which the inputs update does not matter.
     */
    private fun guestureEnable() {
        val flag = mDroneStatus.value > CheckInfo.Tag.NO_FLY.value && mFocuseMode && !mFullMode
        mGestureView?.apply {
            enableFixedFocus(flag)
            enableGimbal(flag)
        }
    }

    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        if (connected) {
            mPresenter.setListener()
        }
    }

    fun setFullSwitchView(swith: SwitchFullView?) {
        mSwitchFullView = swith
    }

    /**
     * Notifies the switch view before storing the mode, then recomputes whether gestures are
     * enabled.
     */
    override fun fullScreenSwitch(full: Boolean) {
        mSwitchFullView?.onSwitchFullView(full)
        mFullMode = full
        guestureEnable()
    }

    /**
     * Example: a distance of 35 gives -3.5, truncated to -3; a distance of -25 gives 2. The sign
     * is inverted and the fraction is dropped toward zero.
     */
    override fun changeGimbal(distance: Float) {
        mPresenter.setGimbalAngle((-distance / 10).toInt())
    }

    /**
     * Both grid conversions read the same dspBounds. When those are null or empty neither command
     * is sent; otherwise each command is sent independently.
     */
    override fun setFocusPoint(x: Float, y: Float) {
        val ix = x.toInt()
        val iy = y.toInt()


        getSpotMeter(ix, iy)?.apply {
            mPresenter.setFocusPoint(this.first, this.second)
        }

        getAFSpotMeter(ix, iy)?.apply {
            mPresenter.setAFSpotMeter(this.first, this.second)
        }
    }


    override fun currentEv(): Float {
        return mPresenter.currentEv()
    }

    override fun onExecuteError() {
    }

    override fun onScale(scale: Float) {
        mPresenter.setZoom(scale)
    }


    override fun currentExposure(value: EvEnum) {

    }

    override fun currentLockStatus(success: Boolean) {
    }

    override fun currentLockPoint(x: Int, y: Int) {
    }


    /**
     * Null or empty rects are ignored, so the gesture view keeps its previous bound.
     */
    private fun changeValidateBound(mode: Rect?) {
        if (null != mode && !mode.isEmpty) {
            mGestureView?.setValidateBound(mode.left, mode.top, mode.right, mode.bottom)
        }
    }

    /**
     * @param x View TouchEvent x
     * @param y View TouchEvent y
     *  Pair.first —— x   Pair.Second —— row(y)
     */
    private fun getSpotMeter(x: Int, y: Int): Pair<Int, Int>? {
        // x=[1,17] y=[1,15]
        val bounds = ViewModelProviders.of(activity as FragmentActivity).get(
            DronePointModel::class.java
        ).dspBounds.value
        IxtetoLog.d(TAG, "getSpotMeter bounds:$bounds  origin:${Pair(x, y)}")
        // Stays null unless dspBounds is set and non-empty, in which case the caller sends
        // nothing.
        var result: Pair<Int, Int>? = null
        if (null != bounds && !bounds.isEmpty) {
            var rotateX = x
            var rotateY = y
            val rotateRect = Rect(bounds)
            view?.run {
                val drone: DroneDevice? = DroneProxy.get().getDrone()
                var useDspForIntellingece =
                    drone?.flightController?.state?.heartBeatInfo?.isPortShootMode ?: false
                // Rotation applies in portrait or when the drone heartbeat reports port shoot
                // mode; a missing drone or state counts as not in that mode. The touch point and
                // the bounds are both rotated with the view width, so they stay in one coordinate
                // space.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || useDspForIntellingece) {
                    val rotatePoint =
                        RotationUtil.rotate(Pair(x, y), 90.0f, 0, width)
                    rotateX = rotatePoint.first
                    rotateY = rotatePoint.second
                    rotateRec(bounds, width, rotateRect)
                    IxtetoLog.d(
                        TAG,
                        "getSpotMeter -> origin=${Pair(x, y)} " +
                                "rotatePoint=$rotatePoint rotateRect=$rotateRect it.width:$width"
                    )

                }
            }

            // Cells come from integer division of the possibly rotated bounds. Example: bounds
            // 0,0,1700,1500 give gaps of 100 and 100, and a touch at (250,420) yields (3,5).
            val row = 17
            val column = 15
            val rowGap = (rotateRect.width() / row)
            val columnGap = (rotateRect.height() / column)
            val uiRow = (rotateX - rotateRect.left) / rowGap + 1
            val uiColumn = (rotateY - rotateRect.top) / columnGap + 1
            result = Pair(uiRow, uiColumn)
        }
        IxtetoLog.d(TAG, "getSpotMeter -> result=$result")
        return result
    }

    private fun getAFSpotMeter(x: Int, y: Int): Pair<Int, Int>? {
        // x=[1,100] y=[1,100]
        val bounds = ViewModelProviders.of(activity as FragmentActivity).get(
            DronePointModel::class.java
        ).dspBounds.value
        IxtetoLog.d(TAG, "getAFSpotMeter bounds:$bounds  origin:${Pair(x, y)}")
        var result: Pair<Int, Int>? = null
        if (null != bounds && !bounds.isEmpty) {
            var rotateX = x
            var rotateY = y
            val rotateRect = Rect(bounds)
            view?.run {
                // Unlike getSpotMeter, only the screen orientation triggers rotation here; port
                // shoot mode is not checked.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val rotatePoint =
                        RotationUtil.rotate(Pair(x, y), 90.0f, 0, width)
                    rotateX = rotatePoint.first
                    rotateY = rotatePoint.second
                    rotateRec(bounds, width, rotateRect)
                    IxtetoLog.d(
                        TAG,
                        "getAFSpotMeter -> origin=${Pair(x, y).toString()} " +
                                "rotatePoint=$rotatePoint bounds=$bounds rotateRect=$rotateRect"
                    )

                }
            }

            // Example: bounds 100,0,1100,1000 give gaps of 10 and 10, and a touch at (605,333)
            // yields (51,34).
            val row = 100
            val column = 100
            val rowGap = (rotateRect.width() / row)
            val columnGap = (rotateRect.height() / column)
            val uiRow = (rotateX - rotateRect.left) / rowGap + 1
            val uiColumn = (rotateY - rotateRect.top) / columnGap + 1
            result = Pair(uiRow, uiColumn)
        }
        IxtetoLog.d(TAG, "getAFSpotMeter -> result=$result")
        return result
    }

    /**
     * Builds the rotated rect from two opposite corners. The rotated right-top corner supplies
     * left and top, and the rotated left-bottom corner supplies right and bottom. Callers pass the
     * view width as transtionY, the same value used to rotate the touch point; bounds itself is
     * not changed.
     */
    private fun rotateRec(bounds: Rect, transtionY: Int, rotateRect: Rect) {
        val rightTop = Pair(bounds.right, bounds.top)
        val leftBottom = Pair(bounds.left, bounds.bottom)

        val rightTopRotate =
            RotationUtil.rotate(rightTop, 90.0f, 0, transtionY)

        rotateRect.left = rightTopRotate.first
        rotateRect.top = rightTopRotate.second

        val leftBottomRotate =
            RotationUtil.rotate(leftBottom, 90.0f, 0, transtionY)
        rotateRect.right = leftBottomRotate.first
        rotateRect.bottom = leftBottomRotate.second
    }

    override fun setLockFocus(focused: Boolean) {
        mPresenter.lockFocus(focused)
    }

    /**
     * The float is mapped to an EvEnum through EvEnum.find before it reaches the presenter.
     */
    override fun changeExposure(value: Float) {
        mPresenter.setImageExposure(EvEnum.find(value))
    }

    override fun onAESwitchLock() {
        mGestureView?.switchLock()
    }

    override fun onGimbalSwitch(defaultOption: Boolean) {
        // Only shows a toast naming the chosen gimbal option; no gimbal command is sent here.
        showToast(if (defaultOption) R.string.ATSettinRCFnKeyGimbalCenter else R.string.ATSettinRCFnKeyGimbalDown)

    }

    override fun onSetGimbalAngle() {
        val process: TeachingProcess? = if (activity == null) null else
            ViewModelProviders.of(activity as FragmentActivity).get(
                TeachingViewModel::class.java
            ).currentProcess.value
    }

    /**
     * Orientation switches pass the new orientation explicitly instead of relying on the default
     * argument.
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        adjustGestureViewBounds(true)
    }

    override fun onSwitchPortal() {

        super.onSwitchPortal()
        adjustGestureViewBounds(false)
    }

    /**
     * In landscape the secondary menu height expands the third bound and in portrait the fourth;
     * the other sides stay at zero.
     */
    private fun adjustGestureViewBounds(
        landscape: Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    ) {
        mGestureView?.apply {
            if (landscape) {
                this.setBoundExpend(0.0f, 0.0f, mSecondaryMenuInt.toFloat(), 0.0f)
            } else {
                this.setBoundExpend(0.0f, 0.0f, 0.0f, mSecondaryMenuInt.toFloat())
            }
        }
    }


}
