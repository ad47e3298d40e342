/*
 * Drives the flight screen: it renders obstacle-radar readings, flight telemetry and gimbal pitch,
 * plays distance warnings, and routes take-off, landing and return-home gestures to
 * RadarPresenter. Radar data comes in through onVisualStateUpdate. updateObstacleAvoidance draws
 * the front and rear readings directly and pushes bottom readings into a subject that is
 * summarised every 2 seconds in onViewCreated. A periodic onScheduled tick refreshes telemetry
 * while updateEnable holds, and clears the radar once no avoidance update has arrived for over
 * 2100 ms. The presenter reports command outcomes back through the RadarView callbacks, which show
 * toasts and dialogs.
 */
package com.ixteto.autelsky.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.databinding.FragmentRadarBinding
import com.ixteto.autelsky.main.presenter.RadarPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.TeachingAction
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.RadarWarn
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.flight.data.ObstacleAvoidance
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.dialog.LandingDialog
import com.ixteto.ui.widget.TakeOffAndLandingView
import com.ixteto.utils.NumberUtil
import com.ixteto.utils.ViewUtil
import com.ixteto.utils.toPx
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.sqrt

class RadarFragment : AdjustFragment(),
        RadarPresenter.RadarView,
        ScheduleView {
    /**
     * Text shown by getMinValue, in metric mode, when the nearest reading is below 75 (raw units,
     * divided by 100 for metres).
     */
    private val minText = "0.5m"

    /**
     * updateEnable accepts a camera mode only if it is in this list, so "Record" is the only mode
     * that enables updates without a SAFE_SPACE_NOT_ENOUGH warning.
     */
    private val cameraModeList = arrayOf("Record")
    private val mPresenter = RadarPresenter(this)
    private var landingDialog: LandingDialog? = null
    private var viewBinding: FragmentRadarBinding? = null
    private var returnHeight: Float = 0f
    private var sureLandingDialog: CommonDialog? = null
    private var tipDialog: CommonDialog? = null
    /**
     * Time of the last updateObstacleAvoidance call, set whether or not avoidance is active;
     * onScheduled clears the radar only after 2100 ms pass without one.
     */
    private var curAdvTime: Long = 0
    /**
     * Last front reading that produced a non-zero level, with the time it was stored.
     * setFrontRadar replays it for up to 2000 ms once new readings drop to level 0.
     */
    private var headRadarState: Pair<FloatArray, Long>? = null
    private var rearRadarState: Pair<FloatArray, Long>? = null
    /**
     * Receives every bottom reading while avoidance is active; the subscription in onViewCreated
     * batches these into 2-second windows.
     */
    private val bottomRadarSubject: PublishSubject<FloatArray> = PublishSubject.create()
    /**
     * Last value derived from droneStatus: 1 means flying disabled, 2 means enabled, and 0 means
     * none has arrived yet, so the first emission always reaches the presenter.
     */
    private var mDroneConnectedStatus: Int = 0
    /**
     * Created lazily because it needs requireContext(), so the first access must happen while the
     * fragment is attached.
     */
    private val mRadarWarn: RadarWarn by lazy {RadarWarn(requireContext())}
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a nullable field and cleared in onDestroyView, so every later
        // view access goes through viewBinding?. and does nothing after teardown.
        viewBinding = FragmentRadarBinding.inflate(layoutInflater, container, false)
        initTakeOff(viewBinding?.viewTakeOff)

        return viewBinding?.root
    }

    /**
     * Besides forwarding the connection state, this adds or removes the presenter's visual-state
     * listener. That listener is what feeds onVisualStateUpdate and therefore the radar.
     */
    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        mPresenter.onConnectedChanged(connected)
        IxtetoLog.d(TAG, "onConnectedChanged  -> connect =$connected")
        if (!connected) {
            mPresenter.removeVisualStateListener()
        }else{
            mPresenter.addVisualStateListener()
        }
    }


    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
        // Requests the return height on every resume; the value arrives later through
        // setReturnHeight and sizes the next LandingDialog.
        mPresenter.getReturnHeight()
        mRadarWarn.resumePlay()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onPause()
        mRadarWarn.pausePlay()
    }

    /**
     * Portrait layout: the fly-info block is detached from the bottom and pinned 110dp below the
     * top, and the radar views get portrait margins. Reassigning layoutParams on the radar views
     * hands the edited params back to each view.
     */
    override fun onSwitchPortal() {
        super.onSwitchPortal()
        viewBinding?.layoutFlyInfo?.layoutParams?.let {
            (it as ConstraintLayout.LayoutParams).let {
                it.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                it.bottomMargin = ConstraintLayout.LayoutParams.UNSET
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.topMargin = ViewUtil.dpToPix(110f).toInt()
            }
        }
        viewBinding?.topRadar?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 133.toPx.toInt()
            }
        }
        viewBinding?.bottomRadar?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = 252.toPx.toInt()
            }
        }
        viewBinding?.bottomRadarTxt?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 427.toPx.toInt()
            }
        }
    }

    /**
     * Mirror of onSwitchPortal: the radars get landscape margins, and the fly-info block goes back
     * to the bottom edge with an 8dp margin.
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        viewBinding?.topRadar?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 72.toPx.toInt()
            }
        }
        viewBinding?.bottomRadar?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = 35.toPx.toInt()
            }
        }
        viewBinding?.bottomRadarTxt?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 158.toPx.toInt()
            }
        }
        viewBinding?.layoutFlyInfo?.layoutParams?.let {
            (it as ConstraintLayout.LayoutParams).let {
                it.topToTop = ConstraintLayout.LayoutParams.UNSET
                it.topMargin = 0
                it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                it.bottomMargin = ViewUtil.dpToPix(8f).toInt()
            }
        }
    }

    /**
     * Telemetry and front-distance text refresh only while updateEnable holds. Otherwise the radar
     * is cleared, but only once avoidance data has been silent for more than 2100 ms, so a brief
     * gate flicker does not blank the display.
     */
    override fun onScheduled() {
        if (updateEnable()) {
            updateVisualState()
            updateFlyInfo()
            updateGimbalPitch()
        } else {
            if (System.currentTimeMillis() - curAdvTime > 2100) {
                resetRadarAndWarn()
            }
        }

    }

    /**
     * True only when the product type is known, the fly mode is ordered after TAKEOFF, and either
     * the visual warning is SAFE_SPACE_NOT_ENOUGH or the camera mode is in cameraModeList. A null
     * from any presenter getter makes it false, except a null camera mode when the warning
     * condition already holds.
     */
    private fun updateEnable() : Boolean{
        val productType = mPresenter.getProductType()
        val cameraMode = mPresenter.getCameraMode()
        val visualWarnState = mPresenter.getVisualWarnState()
        val flyMode = mPresenter.getFlyMode()
        return  productType != null && productType != ProductType.UNKNOWN &&
                flyMode != null && flyMode > FlyMode.TAKEOFF &&
                (VisualWarnState.SAFE_SPACE_NOT_ENOUGH == visualWarnState || cameraMode in cameraModeList)
    }

    /**
     * Reads the presenter's flight info once per tick and formats distance, altitude and speeds
     * through TransformUtils. If there is no flight info, the labels keep their previous text.
     */
    private fun updateFlyInfo() {
        mPresenter.getFlyInfo()?.let {
            viewBinding?.run {
                tvFlyVs.text = TransformUtils.getSpeedWithUnit(it.speed.toDouble())
                tvFlyD.text = TransformUtils.getDistanceValueWithm(it.distance.toDouble())
                tvFlyH.text = TransformUtils.getDistanceValueWithm(it.altitude_2.toDouble())
                val xSpeed = it.xSpeed
                val ySpeed = it.ySpeed
                var zSpeed = it.zSpeed
                //水平速度，多旋翼水平速度。固定翼空速
                var horizontalSpeed = sqrt(xSpeed * xSpeed + ySpeed * ySpeed)
                if (horizontalSpeed < 0) {
                    horizontalSpeed = abs(horizontalSpeed)
                }

                //垂直速度，多旋翼垂直速度，固定翼升降速度,_单位m/s_
                if (zSpeed < 0) {
                    zSpeed = abs(zSpeed)
                }

                tvFlyVs.text = TransformUtils.getSpeedWithUnit(horizontalSpeed.toDouble())
                ivHspeed.text = TransformUtils.getSpeedWithUnit(zSpeed.toDouble())
            }
        }
    }

    /**
     * The pitch is negated and truncated to an int before it is drawn, so a pitch of -30.7 is
     * passed as 30.
     */
    private fun updateGimbalPitch() {
        mPresenter.gimbalAngle()?.let { gimbalAngle ->
            viewBinding?.viewArchAngle?.setIvArch(-1 * gimbalAngle.getPitch().toInt())
        }
    }

    private fun takeOff() {
        mPresenter.takeOff()
    }

    /**
     * Wires the slide-to-take-off control and starts observing drone status. Each droneStatus
     * emission is reduced to enabled or disabled, and the presenter is told only when that value
     * changes.
     */
    private fun initTakeOff(view: View?) {
        viewBinding?.viewTakeOff?.isNeedOffset = true
        viewBinding?.viewTakeOff?.setOnDragListener(
                object : TakeOffAndLandingView.OnDragListener {
                    // A completed slide starts take-off, stores the teaching take-off flag as true
                    // and sets REMOTER_START.
                    override fun onTrigger(status: TakeOffAndLandingView.FlyStatus) {
                        IxtetoLog.d(TAG, "onTouchEvent, onTrigger, status: $status")
                        IxtetoTracker.get()
                                .trackClick(requireActivity(), "sky_fly_event", "fly_slide_takeOff")
                        takeOff()
                        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_TEACHING_TAKE_OFF, true)
                        setAction(TeachingAction.REMOTER_START)
                    }

                    override fun onCancelClick() {
                        IxtetoTracker.get().trackClick(requireActivity(), "sky_fly_event", "fly_goHome_cancel")
                        mPresenter.cancelLandingMode()
                    }

                    // Opens the landing dialog with returnHeight truncated to an int. The option
                    // chosen in it selects return-home, vertical landing or return-to-my-location
                    // on the presenter; other statuses do nothing.
                    override fun onLandingClick() {
                        IxtetoTracker.get().trackClick(requireActivity(), "sky_fly_event", "fly_goHome")
                        landingDialog = LandingDialog(
                                context!!,
                                returnHeight.toInt(),
                                object : TakeOffAndLandingView.OnDragListener {
                                    override fun onTrigger(status: TakeOffAndLandingView.FlyStatus) {
                                        IxtetoLog.d(TAG, "onTrigger->$status")
                                        when (status) {
                                            TakeOffAndLandingView.FlyStatus.ReturnHome -> {
                                                IxtetoTracker.get().trackClick(requireActivity(), "sky_fly_event", "fly_goHome_RTH_confirm")
                                                mPresenter.returnLand()
                                            }
                                            TakeOffAndLandingView.FlyStatus.VerticalLanding -> {
                                                mPresenter.landing()
                                                IxtetoTracker.get().trackClick(requireActivity(), "sky_fly_event", "fly_goHome_landing_confirm")
                                            }
                                            TakeOffAndLandingView.FlyStatus.MyLocation -> {
                                                mPresenter.returnMyLocation()
                                            }
                                            else -> {}
                                        }
                                    }

                                    override fun onCancelClick() {}
                                    override fun onLandingClick() {}
                                })
                        landingDialog?.show()
                    }

                })
        DronePointModel.model(requireActivity()).droneStatus.observe(viewLifecycleOwner) {
            // 2: flying enabled, 1: flying disabled
            val status = if (it.value > CheckInfo.Tag.FORBID.value)
                2 else 1
            if (status != mDroneConnectedStatus) {
                mPresenter.onDroneFlyEnableStatusChanged(status == 2)
            }
            mDroneConnectedStatus = status
        }
    }

    /**
     * Builds the same landing-choice dialog as onLandingClick, without the click tracking.
     */
    private fun showLandingDialog() {
        landingDialog = LandingDialog(
                requireContext(),
                returnHeight.toInt(),
                object : TakeOffAndLandingView.OnDragListener {
                    override fun onTrigger(status: TakeOffAndLandingView.FlyStatus) {
                        IxtetoLog.d(TAG, "onTrigger->$status")
                        when (status) {
                            TakeOffAndLandingView.FlyStatus.ReturnHome -> {
                                mPresenter.returnLand()
                            }
                            TakeOffAndLandingView.FlyStatus.VerticalLanding -> {
                                mPresenter.landing()
                            }
                            TakeOffAndLandingView.FlyStatus.MyLocation -> {
                                mPresenter.returnMyLocation()
                            }
                            else -> {}
                        }
                    }

                    override fun onCancelClick() {}
                    override fun onLandingClick() {}
                })
        landingDialog?.show()
    }


    /**
     * Only logs and tracks the outcome; success is tracked only when the code is
     * IxtetoError.NORMAL.
     */
    override fun takeOffResult(code: IxtetoError) {
        IxtetoLog.d(TAG, "takeOffResult, $code")
        IxtetoTracker.get().trackClick(requireActivity(), "sky_fly_event", if (code == IxtetoError.NORMAL) "fly_slide_takeOff_success" else "fly_slide_takeOff_failure")
    }

    /**
     * Defaults the success message to the going-home text.
     */
    override fun landResult(code: IxtetoError) {
        landResult(code, R.string.ATFlyDroneIsGoHoming)
    }

    /**
     * Any open landing dialog is closed first whatever the result. Then the caller's message is
     * shown on NORMAL, and a fixed return-home failure text is shown otherwise.
     */
    override fun landResult(code: IxtetoError, msgId: Int) {
        IxtetoLog.d(TAG, "landResult, $code")
        if (null != landingDialog && landingDialog!!.isShowing) {
            landingDialog?.dismiss()
        }
        if (code == IxtetoError.NORMAL) {
            showShortToast(msgId)
        } else {
            showShortToast(R.string.str_aircraft_returning_home_failure)
        }
    }

    override fun cancelLandResult(code: IxtetoError) {
        IxtetoLog.d(TAG, "cancelLandResult, $code")
        if (code == IxtetoError.NORMAL) {
            showShortToast(R.string.ATFlyCancelGoHome)
        } else {
            showShortToast(R.string.str_aircraft_cancel_returning_home_failure)
        }
    }


    override fun showShortToast(msg: Int) {
        showToast(getString(msg))
    }

    override fun showShortToast(msg: String) {
        showToast(msg)
    }

    override fun showTakeOffLandingView(status: TakeOffAndLandingView.FlyStatus) {
        viewBinding?.viewTakeOff?.flyStatus = status
    }

    /**
     * Takes one avoidance sample. The radar is drawn only when the visual heartbeat reports
     * avoidance enabled and the fly mode is ordered after DISARM; otherwise the radar and the
     * warning are reset. The warning level is the highest of the front, rear and (when present)
     * bottom levels; for example front 1, rear 2 and bottom 3 give 3.
     */
    private fun updateObstacleAvoidance(avoidance: ObstacleAvoidance?) {
        val visualHeartInfo =
            DroneProxy.get().drone?.flightController?.visualController?.state?.visualHeartInfo
        val isEnable = visualHeartInfo?.isAvoidanceEnable ?: false
        val flyMode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        val isFly = flyMode > FlyMode.DISARM
        // The timestamp is refreshed before the enable check, so even samples with avoidance off
        // keep onScheduled from calling its own reset.
        curAdvTime = System.currentTimeMillis()
        avoidance?.apply {
            var s = ""
            getBottom()?.forEach {
                s += "$it == "
            }
        }
        if (isEnable && isFly) {
            avoidance?.apply {
                val frontLevel = setFrontRadar(getFront())
                val rearLevel = setRearRadar(getRear())
                getBottom()?.let {
                    // Bottom readings are not drawn here; they are only queued for the 2-second
                    // window summary in onViewCreated.
                    bottomRadarSubject.onNext(it)
                }
                val topLevel = if (getBottom() == null) {
                    // When there is no bottom array, only the front and rear levels compete.
                    rearLevel.coerceAtLeast(frontLevel)
                } else {
                    val bottomLevel = getRadarStatus(getBottom())
                    (frontLevel.coerceAtLeast(rearLevel)).coerceAtLeast(bottomLevel)
                }
                startWarn(topLevel)
            }
        } else {
            resetRadarAndWarn()
        }
    }

    /**
     * Stops the warning sound and hides all five radar views; called on a disabled or stale
     * sample, when the drone is not flying, and when droneStatus drops to NO_FLY or below.
     */
    private fun resetRadarAndWarn() {
        stopPlayWarn()
        clearRadar()
    }

    /**
     * Falls back to false when any link in the drone, controller or heartbeat chain is null, which
     * hides the radar views and silences the warning.
     */
    private fun getIsShowRadar(): Boolean {
        return DroneProxy.get().drone?.flightController?.visualController?.state?.visualHeartInfo?.isShowRadar
                ?: false
    }

    /**
     * Only the front readings drive the distance label set by setAvoidance.
     */
    private fun updateVisualState() {
        val obstacleAvoidance = mPresenter.getObstacleAvoidance()
        obstacleAvoidance?.let {
            setAvoidance(it.getFront())
        }
    }

    private fun clearRadar() {
        viewBinding?.apply {
            topRadar.visibility = View.GONE
            bottomRadar.visibility = View.GONE
            frontRadar.visibility = View.GONE
            rearRadar.visibility = View.GONE
            bottomRadarTxt.visibility = View.GONE
        }
    }

    /**
     * Divides the raw reading by 100 to get metres; a stored speed-unit setting of 2 converts to
     * feet as well. For example, 250 gives 2.5m, or about 8.2ft with setting 2. The stored string
     * is parsed with toInt, so it must hold a number.
     */
    private fun getNumberWithUnit(number: Double): String {
        val u = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT).toInt()
        return if (2 == u) {
            "${NumberUtil.keepOneDigits(number / 100 / 0.3048)}ft"
        } else {
            "${NumberUtil.keepOneDigits(number / 100)}m"
        }
    }

    /**
     * Draws one radar side: txt gets a head or tail label plus the distance, coloured by level,
     * and img gets a background chosen by level. Both are hidden unless getIsShowRadar is true.
     */
    private fun setRadarView(
            isFront: Boolean,
            img: ImageView?,
            txt: TextView?,
            number: Float,
            level: Int
    ) {
        txt?.apply {
            visibility = if (getIsShowRadar()){
                View.VISIBLE
            }else{
                View.GONE
            }
            text =
                    getString(if (isFront) R.string.ATFlyDroneHead else R.string.ATFlyDroneTail) + "  " + getNumberWithUnit(
                            number.toDouble()
                    )
            // Levels 3 and 2 share dsp_unstable_color; level 1 and any other value use
            // color_ffda00.
            setTextColor(when (level) {
                3 -> ContextCompat.getColor(
                        requireContext(),
                        R.color.dsp_unstable_color
                )

                2 -> ContextCompat.getColor(
                        requireContext(),
                        R.color.dsp_unstable_color
                )

                1 -> ContextCompat.getColor(
                        requireContext(),
                        R.color.color_ffda00
                )

                else -> ContextCompat.getColor(requireContext(), R.color.color_ffda00)
            })
        }
        img?.apply {
            visibility = if (getIsShowRadar()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Icon names run opposite to the level: level 3 shows icon_radar_level1 and level 1
            // shows icon_radar_level3; unknown levels use the level 1 icon.
            setBackgroundResource(
                    when (level) {
                        1 -> R.mipmap.icon_radar_level3
                        2 -> R.mipmap.icon_radar_level2
                        3 -> R.mipmap.icon_radar_level1
                        else -> R.mipmap.icon_radar_level3
                    }
            )
        }
    }

    /**
     * Returns the level used for the warning. A non-zero reading is drawn and cached. A zero
     * reading replays the cached one if it is under 2000 ms old, so the returned level is the
     * cached one. Otherwise the front views are hidden and 0 is returned.
     */
    private fun setFrontRadar(head: FloatArray?): Int {
        var level = getRadarStatus(head)
        if (level != 0) {
            head?.let {
                val distance = getRadarMin(it)
                headRadarState = Pair(it, System.currentTimeMillis())
                setRadarView(
                        true,
                        viewBinding?.topRadar,
                        viewBinding?.frontRadar,
                        distance,
                        level
                )
            }
        } else {
            // The cached array produced a non-zero level when it was stored, so replaying it keeps
            // the last warning on screen through short dropouts.
            headRadarState?.takeIf { (_, lastUpdateTime) ->
                System.currentTimeMillis() - lastUpdateTime < 2000
            }?.let { (radar, _) ->
                level = getRadarStatus(radar)
                val distance = getRadarMin(radar)
                setRadarView(
                        true,
                        viewBinding?.topRadar,
                        viewBinding?.frontRadar,
                        distance,
                        level
                )
            } ?: run {
                viewBinding?.apply {
                    topRadar.visibility = View.GONE
                    frontRadar.visibility = View.GONE
                }
            }
        }
        return level
    }

    /**
     * Same logic as setFrontRadar, applied to the rear reading, rearRadarState and the bottom/rear
     * views.
     */
    private fun setRearRadar(rear: FloatArray?): Int {
        var level = getRadarStatus(rear)
        if (level != 0) {
            rear?.let {
                val distance = getRadarMin(it)
                rearRadarState = Pair(it, System.currentTimeMillis())
                setRadarView(
                        false,
                        viewBinding?.bottomRadar,
                        viewBinding?.rearRadar,
                        distance,
                        level
                )
            }

        } else {
            rearRadarState?.takeIf { (_, lastUpdateTime) ->
                System.currentTimeMillis() - lastUpdateTime < 2000
            }?.let { (radar, _) ->
                level = getRadarStatus(radar)
                val distance = getRadarMin(radar)
                setRadarView(
                        false,
                        viewBinding?.bottomRadar,
                        viewBinding?.rearRadar,
                        distance,
                        level
                )
            } ?: run {
                viewBinding?.apply {
                    bottomRadar.visibility = View.GONE
                    rearRadar.visibility = View.GONE
                }
            }
        }
        return level
    }

    /**
     * Accepts only arrays of exactly 6 values; any other size, or null, yields 0. The smallest of
     * the six is graded by getRadarLevel only if it lies in 30..1000. For example, [120, 300, 450,
     * 800, 600, 900] has minimum 120 and level 3; a minimum of 25 or 1000 gives 0.
     */
    private fun getRadarStatus(rear: FloatArray?): Int {
        var level = 0
        rear?.takeIf { it.size == 6 }?.let {
            val topMin = minOf(it[0], it[1])
            val rightMin = minOf(it[2], it[3])
            val bottomMin = minOf(it[4], it[5])
            val warnDistance = minOf(topMin, rightMin, bottomMin)

            if (warnDistance >= 30 && warnDistance <= 1000) {
                level = getRadarLevel(warnDistance.toFloat())
            }
        }
        return level
    }

    /**
     * Smallest of the first six values. It has no size check, so callers pass only arrays that
     * already gave a non-zero level from getRadarStatus.
     */
    private fun getRadarMin(rear: FloatArray): Float {
        val topMin = minOf(rear[0], rear[1])
        val rightMin = minOf(rear[2], rear[3])
        val bottomMin = minOf(rear[4], rear[5])
        return minOf(topMin, rightMin, bottomMin)
    }

    /**
     * Arrays shorter than 6 return early and leave the label as it was. An empty string from
     * getMinValue hides the avoidance block.
     */
    fun setAvoidance(fronts: FloatArray?) {
        if (null == fronts || fronts.size < 6) {
            return
        }
        val sb: String? = getMinValue(fronts)
        if (null != sb && sb.isNotEmpty()) {
            viewBinding?.llAvoidance?.visibility = View.VISIBLE
            viewBinding?.tvDistance?.visibility = View.VISIBLE
            viewBinding?.tvDistance?.text = sb
        } else {
            viewBinding?.llAvoidance?.visibility = View.GONE
            viewBinding?.tvDistance?.visibility = View.GONE
        }
    }

    /**
     * Moves the avoidance block to absolute view coordinates and sets its text, leaving visibility
     * unchanged.
     */
    fun setAvoidance(x: Float, y: Float, distance: String) {
        viewBinding?.tvDistance?.text = distance
        viewBinding?.llAvoidance?.apply {
            this.x = x
            this.y = y
        }
    }

    /**
     * Dialogs are dismissed while the view still exists. The binding is nulled after super, so
     * later presenter callbacks become no-ops on the view.
     */
    override fun onDestroyView() {
        landingDialog?.dismiss()
        sureLandingDialog?.dismiss()
        tipDialog?.dismiss()
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Finds the smallest positive value below 2000. Only minima in 0..900 are formatted;
     * all-non-positive input or a minimum above 900 returns an empty string.
     */
    private fun getMinValue(values: FloatArray): String? {
        var mim = 2000.0f
        for (value in values) {
            if (mim > value && value > 0) mim = value
        }
        // 单位转换
        if (mim in 0.0f..900.0f) {
            // In imperial mode the raw value is converted to metres, then to feet with 0 digits,
            // and the unit suffix is appended.
            if (TransformUtils.isEnUnit()) {
                return TransformUtils.meter2feet((mim / 100).toDouble(), 0)
                        .toString() + TransformUtils.getUnitMeterStrEn()
            } else {
                return when {
                    mim < 75f -> {
                        minText
                    }
                    else -> {
                        (TransformUtils.getFloatValue((2 * mim / 100).toDouble(), 0) / 2).toString() + "m"
                    }
                }

            }
        }
        return ""
    }

    /**
     * Built once and reused: later calls only replace the text before showing again. Confirming
     * triggers safeLanding on the presenter.
     */
    override fun showSureLandingDialog(msg: Int) {
        if (sureLandingDialog != null) {
            sureLandingDialog?.updateContentText(resources.getString(msg))
        } else {
            sureLandingDialog = CommonDialog.Builder(activity)
                    .setContentText(resources.getString(msg))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            mPresenter.safeLanding()
                        }
                    })
                    .build()
        }
        sureLandingDialog?.show()
    }

    /**
     * Same reuse pattern as showSureLandingDialog, but confirming does nothing.
     */
    override fun showTipDialog(msg: Int) {
        if (tipDialog != null) {
            tipDialog?.updateContentText(resources.getString(msg))
        } else {
            tipDialog = CommonDialog.Builder(activity)
                    .setContentText(resources.getString(msg))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {}
                    })
                    .build()
        }
        tipDialog?.show()
    }

    /**
     * Entry point for radar data while the visual-state listener from onConnectedChanged is
     * registered.
     */
    override fun onVisualStateUpdate(state: VisualState) {
        updateObstacleAvoidance(state.obstacleAvoidance)
    }

    override fun onDroneNotFly() {
        resetRadarAndWarn()
    }

    override fun setReturnHeight(data: Float) {
        returnHeight = data
    }

    /**
     * Sound plays only when the heartbeat shows the radar and the presenter asks for a warning;
     * otherwise any playing warning is stopped. Exceptions from the player are printed and do not
     * propagate.
     */
    private fun startWarn(topLevel: Int){
        try {
            if (getIsShowRadar() && mPresenter.isNeedPlayRadarWarn()) {
                mRadarWarn.playWarn(topLevel)
            } else {
                stopPlayWarn()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    private fun stopPlayWarn(){
        mRadarWarn.stopWarn()
    }

    /**
     * Maps distance (raw units) to a level where 3 is nearest: 0..199 gives 3, 200..499 gives 2,
     * 500..999 gives 1, and anything else gives 0.
     */
    private fun getRadarLevel(distance: Float) =
        if (distance >= 0 && distance < 200) {
            3
        } else if (distance >= 200 && distance < 500) {
            2
        } else if (distance >= 500 && distance < 1000) {
            1
        } else {
            0
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A second droneStatus observer: any status at or below NO_FLY counts as disconnected and
        // clears the radar.
        DronePointModel.model(requireActivity()).droneStatus.observe(viewLifecycleOwner) {
            val connected = it.value> CheckInfo.Tag.NO_FLY.value
            IxtetoLog.d(TAG,"connectedChange=$connected")
            if (!connected) {
                resetRadarAndWarn()
            }
        }
        // Buffering batches all bottom readings from each 2000 ms window into one list, delivered
        // on the main thread so the views can be touched.
        val d: Observable<List<FloatArray>> = bottomRadarSubject.buffer(2000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is disposed with this fragment's view lifecycle, so no window is delivered
        // after teardown.
        d.bindToLifecycle(viewLifecycleOwner)
            .subscribe {
                // Keeps the first array in the window with the strictly highest level; for
                // example, levels [1, 3, 3] keep the first level-3 array. An empty window leaves
                // max at 0 and hides the text.
                var max = 0
                var minFloatArray: FloatArray? = null
                it.forEach { f ->
                    val level = getRadarStatus(f)
                    if (level > max) {
                        max = level
                        minFloatArray = f
                    }
                }
                if (max != 0) {
                    val min = minFloatArray?.let {
                        // The distance is truncated to an int before formatting, so 245.8 is shown
                        // as 2.4m.
                        getRadarMin(it).toInt()
                    }
                    IxtetoLog.d(TAG, "bottomRadarSubject min:$min")
                    min?.let {
                        viewBinding?.bottomRadarTxt?.text =
                            getString(R.string.ATFlyDroneBottom) + getNumberWithUnit(it.toDouble())
                        viewBinding?.bottomRadarTxt?.visibility = View.VISIBLE
                    }
                } else {
                    viewBinding?.bottomRadarTxt?.visibility = View.GONE
                }
            }
    }
}
