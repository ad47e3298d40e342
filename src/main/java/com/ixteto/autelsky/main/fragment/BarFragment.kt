/*
 * Drives the top status bar of the flight screen: gear mode, obstacle-avoidance toggle, settings
 * entry, warning badge, drone and remote battery, GPS and remote signal, and the SD card alert.
 * Most readings come from BarPresenter callbacks, and each onScheduled tick polls the presenter,
 * DroneProxy and warnListener to refresh the views. Listeners are registered in
 * onConnectedChanged(true) and removed in onPause. Several fields (isEnableVisual,
 * setAvoidanceTime, mCurrentMode, sdCardStatus, currentRemoteBattery) are shared between the
 * callbacks and the tick. They let the two paths skip redundant redraws and avoid overwriting each
 * other. Orientation changes swap which copy of each control is visible.
 */
package com.ixteto.autelsky.main.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.main.HelpView
import com.ixteto.autelsky.main.presenter.BarPresenter
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.AnimateUtil
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.autelsky.warn.CheckInfoShow
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.localbroardcast.LocalBroadCastAction
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.emergency.EmergencyBean
import com.ixteto.drone.sdk.expose.module.emergency.EmergencyListener
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.viewmodel.MapViewModel
import com.ixteto.ui.view.BatteryAndEnduranceView
import com.ixteto.ui.view.SignalView
import com.ixteto.ui.widget.FlashingImageView
import com.ixteto.utils.toPx
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements BarPresenter.BarView to receive results from the BarPresenter it creates in
 * onCreateView. Also implements ScheduleView for periodic refreshes and HelpView so the host can
 * trigger gear and avoidance switches without a tap.
 */
@Suppress("PrivatePropertyName")
class BarFragment : AdjustFragment(), View.OnClickListener, BarPresenter.BarView,
    EmergencyListener, ScheduleView, HelpView {
    /**
     * Supplies the warning state shown in the status text; the bar has no warning logic of its
     * own.
     */
    interface WarnDataListener {
        /**
         * Read on every onScheduled tick; the result replaces mBarStatusMsg and sets the badge
         * count and status styling.
         */
        fun updateWarn(): CheckInfoShow
        /**
         * Called when the status text is tapped, except while its tag is NO_CONNECT or EMPTY.
         */
        fun gotoWarnFragment()
    }

    /**
     * Confirmation dialog shown only when avoidance is being turned off; null whenever no such
     * dialog is open, because onDismiss clears it.
     */
    private var visualDialog: CommonDialog? = null

    private var mDroneMode: TextView? = null
    private var mDroneModeEx: TextView? = null
    private var mBarStatus: TextView? = null
    private var warnNum: TextView? = null
    internal var mBatteryAndEnduranceView: BatteryAndEnduranceView? = null
    private var mBtnAvoidance: ImageButton? = null
    private var mBtnAvoidanceEx: ImageView? = null
    private var mSettingBtn: ImageButton? = null
    private var mSettingBtnEx: ImageView? = null
    private var mExtendsLayout: View? = null
    private var mLayoutBar: View? = null
    private var mIvNoSd: FlashingImageView? = null
    private var mIvNoSd2: FlashingImageView? = null
    private var mNoSdLand: FrameLayout? = null
    private var mSignalView: SignalView? = null


    /**
     * Views shown in landscape and hidden in portrait; onCreateView fills slots 0, 1, 2, 4 and 7,
     * and changeViewsVisibility skips the null slots.
     */
    private var mHorizontalViews: Array<View?> = Array(8) { null }
    private var mVerticalViews: Array<View?> = Array(2) { null }


    /**
     * Latest warning from warnListener. It starts as EMPTY, so tapping the status text does
     * nothing until the first tick supplies a real warning.
     */
    private var mBarStatusMsg = CheckInfoShow(CheckInfo.Tag.EMPTY, "")

    /**
     * Sport-gear warning dialog. The isShowing check in changeGearMode keeps a second tap from
     * opening another one.
     */
    private var mGearDialog: CommonDialog? = null
    private var mHelpCallback: HelpView.HelpCallback? = null
    private lateinit var mBarPresenter: BarPresenter
    /**
     * Connection state seen on the previous onScheduled tick; a false-to-true change triggers
     * queryDeviceStatus.
     */
    private var mFlyConnected = false

    /**
     * Last known avoidance state. It decides whether a tap opens the turn-off dialog or turns
     * avoidance on directly, and it picks the icon.
     */
    private var isEnableVisual = false
    var warnListener: WarnDataListener? = null
    /**
     * Time in milliseconds of the last onVisualSwitch. For 2 s after it, heartbeat readings in
     * onVisualState and onScheduled are ignored so they cannot overwrite the value the switch just
     * reported.
     */
    private var setAvoidanceTime = 0L

    /**
     * Binds every view, attaches this fragment as click listener, and creates the presenter.
     * Because mBarPresenter is lateinit, any presenter call before this runs would throw.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bar, container, false).apply {
            // The non-null assertion makes inflation fail fast if the layout has no home view;
            // onClick casts this view to ImageButton.
            findViewById<View>(R.id.home).also {
                it!!.setOnClickListener(this@BarFragment)
            }
            mDroneMode = findViewById(R.id.drone_mode)
            mDroneModeEx = findViewById(R.id.drone_mode_ex)
            mDroneModeEx?.setOnClickListener(this@BarFragment)
            // The drone mode label is both a bar control and slot 0 of the landscape-only set, so
            // it hides in portrait while mDroneModeEx shows.
            mHorizontalViews[0] = mDroneMode
            mHorizontalViews[0]?.setOnClickListener(this@BarFragment)
            mBarStatus = findViewById(R.id.tv_bar_status)
            mBarStatus?.setOnClickListener(this@BarFragment)
            warnNum = findViewById(R.id.tv_warn_num)
            mBtnAvoidance = findViewById(R.id.ic_btn_avoidance)
            mBtnAvoidanceEx = findViewById(R.id.ic_btn_avoidance_ex)
            mHorizontalViews[1] = mBtnAvoidance
            mBtnAvoidance?.setOnClickListener(this@BarFragment)
            mBtnAvoidanceEx?.setOnClickListener(this@BarFragment)
            mSettingBtn = findViewById(R.id.ic_btn_setting)
            mSettingBtn?.setOnClickListener(this@BarFragment)
            mHorizontalViews[2] = mSettingBtn
            mSettingBtnEx = findViewById(R.id.ic_btn_setting_ex)
            mSettingBtnEx?.setOnClickListener(this@BarFragment)
            mExtendsLayout = findViewById(R.id.layout_bar_extend)
            mLayoutBar = findViewById(R.id.layout_bar)
            mBatteryAndEnduranceView = findViewById(R.id.ic_btn_battery)
            mHorizontalViews[4] = findViewById(R.id.bar_split)
            mIvNoSd = findViewById(R.id.iv_no_sd)
            mIvNoSd2 = findViewById(R.id.iv_no_sd2)
            mNoSdLand = findViewById(R.id.land_no_sd)
            mHorizontalViews[7] = mNoSdLand
            mSignalView = findViewById(R.id.signal)
            // Created here with this fragment as its view, so presenter callbacks land in the
            // overrides further down.
            mBarPresenter = BarPresenter(this@BarFragment)
            remotePowerNumber = findViewById(R.id.remotePower)
            remotePowerView = findViewById(R.id.remotePowerView)
            remotePowerIcon = findViewById(R.id.remotePowerIcon)
            remotePowerLayout = findViewById(R.id.remotePowerLayout)
        }
    }


    /**
     * Ties the icons to shared activity-scoped view models, observed with viewLifecycleOwner so
     * observers end with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Greys out both settings icons while a mission is executing. The condition matches
        // isInMission and the setting click guard, so the icon and the tap behaviour agree.
        ViewModelProviders.of(activity as FragmentActivity).get(MissionViewModel::class.java)
            .also { model ->
                model.executeType.observe(this.viewLifecycleOwner) {
                    val currentType = model.currentMission.value ?: MissionTypeEnum.UNKNOWN
                    val res =
                        if (it == MissionExecuteType.EXECUTING && MissionTypeEnum.isMission(currentType.value)) {
                            R.drawable.icon_setting_disable
                        } else {
                            R.drawable.icon_setting
                        }
                    mSettingBtn?.setImageResource(res)
                    mSettingBtnEx?.setImageResource(res)
                }
            }

        // The home button shows a back arrow while the map's find-plane mode is on, and the logo
        // otherwise; onClick uses the same flag to decide what the tap does.
        ViewModelProviders.of(activity as FragmentActivity)[MapViewModel::class.java].findPlaneMode.observe(
            this.viewLifecycleOwner
        ) { value ->
            if (value) {
                this@BarFragment.view?.findViewById<ImageButton>(R.id.home)
                    ?.setImageResource(R.drawable.back_arrow)
            } else {
                this@BarFragment.view?.findViewById<ImageButton>(R.id.home)
                    ?.setImageResource(R.drawable.icon_logo)
            }
        }

        // Signal and battery taps open settings with a numeric argument, but are ignored while a
        // mission is executing.
        mSignalView?.setOnClickListener {
            if (isInMission().not()) {
                JumpUtil.toSettingActivity(requireActivity(), 200)
            }
        }

        mBatteryAndEnduranceView?.setOnClickListener {
            if (isInMission().not()) {
                JumpUtil.toSettingActivity(requireActivity(), 102)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Removes the presenter listeners registered in onConnectedChanged(true); nothing in
        // onResume registers them again.
        mBarPresenter.clearListener()
    }

    /**
     * Restores the last stored critical-battery threshold first, so the bar shows a threshold
     * before the drone answers (0f if none was stored). The low and critical warning values are
     * then queried again after 1 s. Their answers arrive in onLowBatteryWarning and
     * onCriticalBatteryWarning.
     */
    private fun queryDeviceStatus() {
        mBarPresenter.loadBatteryAndEndurance()
        mBarPresenter.loadVisualState()
        mBarPresenter.queryNewModel()
        // Runs on the main dispatcher because it touches views, and because delay must not block
        // the caller.
        lifecycleScope.launch(Dispatchers.Main) {
            val warnBattery = IxtetoStorageUtil.getInstance()
                .getFloatValue(StorageKey.KEY_CRITICAL_BATTERY_WARNING, 0f)
            mBatteryAndEnduranceView?.setProgress(warnBattery)
            delay(1000L)
            mBarPresenter.queryLowBatteryWarning()
            mBarPresenter.queryCriticalBatteryWarning()
        }
    }

    /**
     * Null entries are skipped, so unfilled array slots are harmless.
     */
    private fun changeViewsVisibility(views: Array<View?>, visible: Int) {
        views.forEach {
            it?.visibility = visible
        }
    }

    /**
     * Portrait layout: hides the landscape set, shows the extension layout, and adds an end margin
     * to the bar. The casts assume the bar sits in a LinearLayout and the status text in a
     * ConstraintLayout; any other parent would throw ClassCastException.
     */
    override fun onSwitchPortal() {
        super.onSwitchPortal()
        // Clearing the cached status makes the next SD reading differ from it, so changeSDStatus
        // redraws the icons in the new layout.
        sdCardStatus.set("")
        changeViewsVisibility(mHorizontalViews, View.GONE)
        changeViewsVisibility(mVerticalViews, View.VISIBLE)
        updateStatusBar(false)
        mBatteryAndEnduranceView?.orientation = LinearLayout.VERTICAL
        mExtendsLayout?.visibility = View.VISIBLE
        // Reassigning layoutParams, not just mutating them, makes the view pick up the new margin.
        mLayoutBar?.apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = 10.toPx.toInt()
            }
        }
        mBarStatus?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Landscape layout, the mirror of onSwitchPortal. It also clears the root padding and removes
     * the bar's end margin.
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        sdCardStatus.set("")
        mExtendsLayout?.visibility = View.GONE
        changeViewsVisibility(mHorizontalViews, View.VISIBLE)
        changeViewsVisibility(mVerticalViews, View.GONE)
        updateStatusBar(true)
        mBatteryAndEnduranceView?.orientation = Configuration.ORIENTATION_LANDSCAPE
        mLayoutBar?.apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = 0
            }
        }
        // Any padding previously on the root view is dropped in landscape.
        view?.apply {
            setPadding(0, 0, 0, 0)
        }
        mBarStatus?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Redraws the status text for the current orientation on both connect and disconnect. On
     * connect it registers presenter listeners, requests SD status and device readings, and seeds
     * isEnableVisual from any cached visual state.
     */
    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        // updateStatusBar needs the orientation because NO_FLY/NO_CONNECT are drawn differently in
        // portrait and landscape.
        val landscape = this.mOrientation == Configuration.ORIENTATION_LANDSCAPE
        updateStatusBar(landscape)
        if (connected) {
            mBarPresenter.getSDCardStatus()
            mBarPresenter.setListener()
            mBarPresenter.setReportListener()
            queryDeviceStatus()
            // Only the flag is set here; the icon is redrawn by the next tick, onVisualState, or
            // updateDroneMode.
            val visualState = mBarPresenter.getVisualState()
            isEnableVisual = visualState?.visualHeartInfo?.isAvoidanceEnable ?: false
        } else {
            resetUIOnDisconnect()
            mBatteryAndEnduranceView?.dismissConnect()
        }
    }

    /**
     * Returns every drone-driven indicator to its no-data look, so stale readings do not stay on
     * screen after a disconnect.
     */
    private fun resetUIOnDisconnect() {
        sdCardStatus.set("")
        // -1 differs from any percentage updateRemoteBattery can read, so the first reading after
        // reconnecting always redraws the icon, colour and width.
        currentRemoteBattery = -1
        warnNum?.visibility = View.GONE
        remotePowerIcon?.setImageResource(R.mipmap.icon_remote_power_none)
        remotePowerNumber?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        // -100 is the same value setGpsSignal uses when a reading is null.
        mSignalView?.setRemoteSignal(-100)
        mSignalView?.setGpsCount(-100)
        mSignalView?.setGpsSignal(-100)
        mSignalView?.stopFlashing()
        mIvNoSd?.stopFlashing()
        mIvNoSd?.visibility = View.GONE
        mIvNoSd2?.stopFlashing()
        mIvNoSd2?.visibility = View.GONE
    }

    /**
     * Only the root view's background changes; child backgrounds such as the status text keep
     * their own.
     */
    fun changeBackground(@ColorInt color: Int) {
        view?.setBackgroundColor(color)
    }

    /**
     * Last gear reported by the drone. changeGearMode picks the next gear from it, and
     * setAvoidanceStatus uses it to choose the sport-mode avoidance icon.
     */
    private var mCurrentMode = GearModeEnum.UNKNOWN

    /**
     * Reached through onGearModeChange after the drone reports a gear. Any gear other than the
     * three named ones shows the unknown label.
     */
    private fun updateDroneMode(mode: GearModeEnum) {
        mCurrentMode = mode
        val text = when (mode) {
            GearModeEnum.SMOOTH_GEAR -> getString(R.string.ATGearStable)
            GearModeEnum.NORMAL_GEAR -> getString(R.string.ATGearCommon)
            GearModeEnum.SPORT_GEAR -> getString(R.string.ATGearSport)
            else -> getString(R.string.ATFlyUnknown)
        }
        mDroneMode?.text = text
        mDroneModeEx?.text = text
        // The avoidance icon depends on whether the gear is sport, so a gear change must redraw
        // it.
        setAvoidanceStatus(isEnableVisual)
        context?.let {
            // Broadcasts the raw mode.value locally so other parts of the app can record the gear.
            BroadcastManager.sendBroadcast(it, LocalBroadCastAction.FlightLog.DRONE_MODE) {
                it.putInt(LocalBroadCastAction.FlightLog.KEY_DATA, mode.value)
            }
        }
    }

    /**
     * Only asks the drone to change gear; labels update later, when the presenter reports the new
     * gear through onGearModeChange.
     */
    private fun doChangeGearMode(mode: GearModeEnum) {
        mBarPresenter.setFlightControlGear(mode)
    }

    /**
     * Cycles SMOOTH -> NORMAL -> SPORT -> SMOOTH, and starts at SMOOTH when the current gear is
     * unknown. Entering sport first shows a warning dialog unless the user has chosen to hide it.
     */
    private fun changeGearMode() {
        val nextMode = when (mCurrentMode) {
            GearModeEnum.SMOOTH_GEAR -> GearModeEnum.NORMAL_GEAR
            GearModeEnum.NORMAL_GEAR -> GearModeEnum.SPORT_GEAR
            GearModeEnum.SPORT_GEAR -> GearModeEnum.SMOOTH_GEAR
            else -> {
                GearModeEnum.SMOOTH_GEAR
            }
        }
        // KEY_GEAR_SPORT_TIP is true only after the user confirms with the no-tips box ticked;
        // until then every switch to sport asks first.
        if (nextMode == GearModeEnum.SPORT_GEAR && !IxtetoStorageUtil.getInstance()
                .getBooleanValue(KEY_GEAR_SPORT_TIP)
        ) {
            // A second tap while the dialog is open is ignored, so only one sport-gear dialog
            // exists at a time.
            if (mGearDialog?.isShowing == true) {
                return
            }
            // The speed in the warning text depends on canBeJelly(): LUDICROUS_SPEED (15) when
            // true, LUDICROUS_SPEED_LITE (18) otherwise, printed with TransformUtils' speed unit.
            val speed =
                if (mBarPresenter.canBeJelly()) LUDICROUS_SPEED else LUDICROUS_SPEED_LITE
            // Captured by the dialog listener so the tick box state is stored when the user
            // confirms.
            var mNotShowAgain = false
            mGearDialog =
                CommonDialog.Builder(activity).setWaringIcon(R.drawable.icon_ludicrous_mode_warn)
                    .isShowNoTips(true)
                    .setContentText(
                        String.format(
                            getString(R.string.ATSettingCanntGetBestPicLiteTip),
                            "${TransformUtils.getSpeedWithoutUnit(speed.toDouble())}${TransformUtils.getSpeedUnitStrEn()}"
                        )
                    )
                    .setCancelText(getString(R.string.ATFlyAlertCancel))
                    .setOnShowListener {
                        IxtetoTracker.get()
                            .trackScreen(
                                requireActivity(),
                                "sky_fly_event",
                                "fly_nav_glear_pop_sports"
                            )
                    }
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            super.onCommit()
                            // The flag is stored before the gear request. A confirm without the
                            // box ticked stores false, so the tip comes back next time.
                            IxtetoStorageUtil.getInstance()
                                .setBooleanValue(KEY_GEAR_SPORT_TIP, mNotShowAgain)
                            doChangeGearMode(nextMode)
                            IxtetoTracker.get().trackClick(
                                requireActivity(), "sky_fly_event",
                                "fly_nav_glear_pop_sports_confirm"
                            )
                        }

                        override fun onCancel() {
                            IxtetoTracker.get().trackClick(
                                requireActivity(), "sky_fly_event",
                                "fly_nav_glear_pop_sports_cancel"
                            )
                        }

                        // Each call to this callback sets the flag to the value isNoTips
                        // holds. The flag is stored only in onCommit, so cancelling leaves
                        // KEY_GEAR_SPORT_TIP unchanged and the tip appears again on the next
                        // switch to sport.
                        override fun onSetNoTips(isNoTips: Boolean) {
                            super.onSetNoTips(isNoTips)
                            mNotShowAgain = isNoTips
                        }

                        override fun onDismiss() {
                            super.onDismiss()
                            // Clearing the reference lets the next switch to sport build a fresh
                            // dialog.
                            mGearDialog = null
                        }
                    })
                    .build()
            mGearDialog?.show()
        } else {
            doChangeGearMode(nextMode)
        }
    }

    /**
     * The stored callback is only kept here; the code below does not read it.
     */
    fun setHelpTipCallback(callback: HelpView.HelpCallback) {
        mHelpCallback = callback
    }

    /**
     * Single click handler for every bar control; each branch logs a tracking event before acting.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.drone_mode, R.id.drone_mode_ex -> {
                IxtetoTracker.get().trackClick(
                    requireActivity(),
                    "sky_fly_event",
                    "fly_nav_sportMode"
                )
                // The novice check reads mDroneMode even when mDroneModeEx was tapped, because
                // onNewerModeChange writes the novice label only to mDroneMode. In novice mode a
                // tap explains the mode instead of changing gear.
                if (mDroneMode?.text.toString() == getString(R.string.ATFlySpeedNovice)) {
                    showNewerModeDialog()
                } else {
                    changeGearMode()
                }
            }

            // The home button either leaves find-plane mode or acts as back for the whole
            // activity; the activity is cast to DroneActivity, so any other host would throw.
            R.id.home -> {
                val models =
                    ViewModelProviders.of(activity as FragmentActivity)[MapViewModel::class.java]
                val value = models.findPlaneMode
                // Turning the flag off also fires the observer in onViewCreated, which sets the
                // same logo icon.
                if (value.value == true) {
                    value.value = false
                    (v as ImageButton).setImageResource(R.drawable.icon_logo)
                } else {
                    IxtetoTracker.get().trackClick(
                        requireActivity(),
                        "sky_fly_event",
                        "home"
                    )
                    (activity as DroneActivity).onBackPressed()
                }
            }

            R.id.tv_bar_status -> {
                IxtetoTracker.get().trackClick(
                    requireActivity(), "sky_fly_event",
                    "fly_nav_riskButton"
                )
                // Without a connection or a warning there is nothing to show, so the warning
                // screen is not opened.
                if (mBarStatusMsg.tag == CheckInfo.Tag.NO_CONNECT || mBarStatusMsg.tag == CheckInfo.Tag.EMPTY) {
                    return
                }
                warnListener?.gotoWarnFragment()
            }

            // Turning avoidance off needs confirmation in a dialog; turning it on is sent straight
            // away. The outcome arrives in onVisualSwitch.
            R.id.ic_btn_avoidance, R.id.ic_btn_avoidance_ex -> {
                if (isEnableVisual) {
                    IxtetoTracker.get().trackClick(
                        requireActivity(), "sky_fly_event",
                        "fly_nav_avoidance_off"
                    )
                    // Repeated taps while the dialog is open are ignored.
                    if (visualDialog?.isShowing == true) {
                        return
                    }
                    // Because onDismiss clears visualDialog, this branch builds and shows a new
                    // dialog on every tap after the last one closed.
                    if (visualDialog == null) {
                        visualDialog = CommonDialog.Builder(requireActivity())
                                .isShowNoTips(false)
                                .setContentText(getString(R.string.ATFlyAlertVisualPerceptionWillClose))
                                .isShowWarning(true)
                                .setOnShowListener {
                                    IxtetoTracker.get().trackScreen(
                                        requireActivity(), "sky_fly_event",
                                        "fly_nav_avoidance_pop"
                                    )
                                }
                                .setOnDialogListener(object : CommonDialog.DialogListener() {
                                    override fun onCommit() {
                                        // Sends the opposite of the current flag, read when the
                                        // user confirms, not when the dialog was built.
                                        mBarPresenter.setVisualSwitch(!isEnableVisual)
                                        IxtetoTracker.get().trackScreen(
                                            requireActivity(), "sky_fly_event",
                                            "fly_nav_avoidance_pop_confirm"
                                        )
                                    }

                                    override fun onCancel() {
                                        IxtetoTracker.get().trackScreen(
                                            requireActivity(), "sky_fly_event",
                                            "fly_nav_avoidance_pop_cancel"
                                        )
                                    }

                                    override fun onDismiss() {
                                        visualDialog = null
                                    }
                                })
                                .build()
                        visualDialog?.show()
                    }
                } else {
                    IxtetoTracker.get().trackClick(
                        requireActivity(), "sky_fly_event",
                        "fly_nav_avoidance_onfly_nav_avoidance_on"
                    )
                    // isEnableVisual is false here, so this requests enabling avoidance.
                    mBarPresenter.setVisualSwitch(!isEnableVisual)
                }
            }

            R.id.ic_btn_setting, R.id.ic_btn_setting_ex -> {
                IxtetoTracker.get().trackClick(
                    requireActivity(), "sky_fly_event",
                    "fly_nav_settings"
                )
                val model = ViewModelProviders.of(activity as FragmentActivity)
                    .get(MissionViewModel::class.java)
                model.apply {
                    val currentType = model.currentMission.value ?: MissionTypeEnum.UNKNOWN
                    // Settings open only when not executing a mission, the same test as
                    // isInMission.
                    if (!(executeType.value == MissionExecuteType.EXECUTING &&
                                MissionTypeEnum.isMission(currentType.value))
                    ) {
                        JumpUtil.toSettingActivity(requireContext())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * True only while executeType is EXECUTING and the current mission type counts as a mission; a
     * missing mission value is treated as UNKNOWN.
     */
    private fun isInMission(): Boolean {
        ViewModelProviders.of(activity as FragmentActivity).get(MissionViewModel::class.java)
            .apply {
                val currentType = currentMission.value ?: MissionTypeEnum.UNKNOWN
                return (executeType.value == MissionExecuteType.EXECUTING && MissionTypeEnum.isMission(
                    currentType.value
                ))
            }
    }

    /**
     * KEY_GEAR_SPORT_TIP is the storage key for the sport-gear tip opt-out.
     */
    companion object {
        const val KEY_GEAR_SPORT_TIP = "key_gear_sport_tip"

        /**
         * Speed values printed in the sport-gear warning; changeGearMode picks one through
         * canBeJelly().
         */
        const val LUDICROUS_SPEED = 15
        const val LUDICROUS_SPEED_LITE = 18
    }

    /**
     * Periodic refresh. It pulls flight state for battery and GPS, re-reads avoidance unless a
     * switch happened within 2 s, and pulls the warning from warnListener. It then redraws the
     * remote battery and detects reconnection.
     */
    override fun onScheduled() {
        mBarPresenter.getFlyState()?.let {
            setBatteryAndEndurance(it)
            setGpsSignal(it.gpsInfo?.getGpsLevel(), it.gpsInfo?.gpsCount)
        }
        // When disconnected, the flag is cleared and the icon switches to the disconnected image
        // inside setAvoidanceStatus.
        if (DroneProxy.get().isConnect) {
            val visualState = mBarPresenter.getVisualState()
            if (visualState != null) {
                // For up to 2 s after a switch, only the avoidance update is skipped. The warning
                // badge, remote battery and connection tracking below still run.
                if (System.currentTimeMillis() - setAvoidanceTime >= 1000 * 2) {
                    isEnableVisual = visualState.visualHeartInfo?.isAvoidanceEnable ?: false
                    setAvoidanceStatus(visualState.visualHeartInfo?.isAvoidanceEnable ?: false)
                }
            }
        } else {
            setAvoidanceStatus(false)
            isEnableVisual = false
        }
        // Skipped entirely when no listener is set, leaving the badge and status text unchanged.
        warnListener?.run {
            mBarStatusMsg = updateWarn()
            // Example: a count of 3 shows the badge with "3"; a count of 0 hides it.
            warnNum?.visibility = if (mBarStatusMsg.num > 0) View.VISIBLE else View.GONE
            warnNum?.text = mBarStatusMsg.num.toString()
            updateStatusBar(mOrientation == Configuration.ORIENTATION_LANDSCAPE)
        }
        updateRemoteBattery()
        val connected = DroneProxy.get().isConnect
        // Catches a reconnect that onConnectedChanged may not report to this fragment, so device
        // values are reloaded once per false-to-true change.
        if (mFlyConnected != connected) {
            mFlyConnected = connected
            if (connected) queryDeviceStatus()
        }
    }

    /**
     * Last remote battery percentage drawn; starts at 0 and is set to -1 on disconnect.
     */
    private var currentRemoteBattery = 0

    /**
     * Shown when the gear label reads novice. Its cancel button opens settings, and confirm only
     * logs the tap.
     */
    private fun showNewerModeDialog() {
        TransformUtils.getUnitMeterStrEn()
        val content = IxtetoCommonUtil.getNewerModeWarnString()
        val dialog =
            CommonDialog.Builder(activity).setContentText(
                content,
                Gravity.START
            )
                .setCancelText(getString(R.string.ATFlyGoToClose))
                .setOnShowListener {
                    IxtetoTracker.get()
                        .trackScreen(
                            requireActivity(),
                            "sky_fly_event",
                            "fly_nav_glear_pop_novice"
                        )
                }
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCancel() {
                        super.onCancel()
                        JumpUtil.toSettingActivity(requireContext())
                        IxtetoTracker.get().trackClick(
                            requireActivity(), "sky_fly_event",
                            "fly_nav_glear_pop_novice_cancel"
                        )
                    }

                    override fun onCommit() {
                        IxtetoTracker.get().trackClick(
                            requireActivity(), "sky_fly_event",
                            "fly_nav_glear_pop_novice_confirm"
                        )
                    }
                }).build()
        dialog.show()
    }


    /**
     * Redraws only when the reading changes. At 10 percent or less it uses the weak icon and red
     * text. A null reading shows "N/A" without touching the icon or cache.
     */
    private fun updateRemoteBattery() {
        val currentRemoteBat =
            DroneProxy.get().drone?.remoteController?.state?.batteryCapacityPercentage
        if (currentRemoteBat != null) {
            // Equal readings skip the redraw, so a steady battery costs no layout work per tick.
            if (currentRemoteBattery != currentRemoteBat) {
                if (currentRemoteBat <= 10) {
                    remotePowerIcon?.setImageResource(R.mipmap.icon_remote_power_weak)
                    remotePowerNumber?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_ff0000
                        )
                    )
                } else {
                    remotePowerIcon?.setImageResource(R.mipmap.icon_remote_power)
                    remotePowerNumber?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
                remotePowerNumber?.text = "$currentRemoteBat"
                remotePowerView?.apply {
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The fill width is 15.toPx scaled by the percentage. Example: 60 gives
                        // (15.toPx * 0.6).toInt(); 0 or less is treated as 1 so the bar stays
                        // visible.
                        width =
                            (15.toPx * ((if (currentRemoteBat <= 0) 1 else currentRemoteBat) / 100.0f)).toInt()
                    }
                }
                currentRemoteBattery = currentRemoteBat
            }
        } else {
            // currentRemoteBattery is kept, so a later reading equal to it would leave "N/A" in
            // place.
            remotePowerNumber?.text = "N/A"
        }
    }

    private var remotePowerView: View? = null
    private var remotePowerIcon: ImageView? = null
    private var remotePowerNumber: TextView? = null
    private var remotePowerLayout: ConstraintLayout? = null

    /**
     * Null GPS level or count is drawn as -100, the same value used on disconnect.
     */
    private fun setGpsSignal(signal: Int?, gpsCount: Int?) {
        lifecycleScope.launch(Dispatchers.Main) {
            mSignalView?.setGpsSignal(signal ?: -100)
            mSignalView?.setGpsCount(gpsCount ?: -100)
        }
    }

    /**
     * Missing battery info becomes -1 for both percentage and remaining time. The percentage also
     * drives the progress, the same bar that onCriticalBatteryWarning and queryDeviceStatus set.
     */
    private fun setBatteryAndEndurance(state: FlyControllerState) {
        lifecycleScope.launch(Dispatchers.Main) {
            val battery = state.batteryInfo?.rsocRemainPercent ?: -1
            val endurance = state.batteryInfo?.residualTime ?: -1
            mBatteryAndEnduranceView?.setBatter(battery)
            mBatteryAndEnduranceView?.setEndurance(endurance)
            mBatteryAndEnduranceView?.setProgress(progress = battery.toFloat())
        }
    }

    /**
     * Chooses between four icons: disconnected, off, on, and on while in sport gear. It posts to
     * the main dispatcher, so it may be called from presenter callbacks.
     */
    private fun setAvoidanceStatus(isEnable: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            val res =
                if (DroneProxy.get().isConnect) {
                    // mCurrentMode must be updated before this runs; updateDroneMode sets it
                    // before calling here.
                    val isSportMode = mCurrentMode == GearModeEnum.SPORT_GEAR
                    if (isEnable) {
                        if (isSportMode) {
                            R.drawable.icon_avoidance_open_blustering
                        } else {
                            R.drawable.icon_avoidance_open
                        }
                    } else {
                        R.drawable.icon_avoidance_close
                    }
                } else {
                    R.drawable.icon_avoidance_disconnect
                }
            mBtnAvoidance?.setImageResource(res)
            mBtnAvoidanceEx?.setImageResource(res)
        }
    }

    /**
     * Styles the status text from mBarStatusMsg.tag, and returns early before onCreateView has
     * bound the view.
     */
    private fun updateStatusBar(landscape: Boolean) {
        if (mBarStatus == null) return
        when (mBarStatusMsg.tag) {
            CheckInfo.Tag.CHECKING -> {
                mBarStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBarStatus?.setBackgroundResource(R.drawable.shape_warn_normal_bg)
                mBarStatus?.text = mBarStatusMsg.text
            }
            CheckInfo.Tag.FORBID -> {
                mBarStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBarStatus?.setBackgroundResource(R.drawable.shape_warn_serious_bg)
                mBarStatus?.text = mBarStatusMsg.text
            }
            CheckInfo.Tag.CAUTIOUS -> {
                mBarStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBarStatus?.setBackgroundResource(R.drawable.shape_warn_mid_bg)
                mBarStatus?.text = mBarStatusMsg.text
            }
            // In portrait, no-fly and no-connection show only the ic_fly_no icon with no text or
            // background; in landscape they show the text on bg_bdbdc0_r7.
            CheckInfo.Tag.NO_FLY,
            CheckInfo.Tag.NO_CONNECT -> {
                mBarStatus?.setBackgroundResource(if (landscape) R.drawable.bg_bdbdc0_r7 else 0)
                mBarStatus?.text = if (landscape) mBarStatusMsg.text else ""
                mBarStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (landscape) 0 else R.drawable.ic_fly_no,
                    0,
                    0,
                    0
                )
            }
            CheckInfo.Tag.SECURITY -> {
                mBarStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBarStatus?.setBackgroundResource(R.drawable.shape_warn_normal_bg)
                mBarStatus?.text = mBarStatusMsg.text
            }
            else -> {
                mBarStatus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBarStatus?.setBackgroundResource(0)
                mBarStatus?.text = ""
            }
        }
    }

    override fun onBatteryAndEndurance(state: FlyControllerState) {
        setBatteryAndEndurance(state)
    }

    /**
     * Storing the value lets queryDeviceStatus draw it immediately after the next connection.
     */
    override fun onCriticalBatteryWarning(value: Float) {
        IxtetoStorageUtil.getInstance()
            .setFloatValue(StorageKey.KEY_CRITICAL_BATTERY_WARNING, value)
        mBatteryAndEnduranceView?.setProgress(value)
    }

    /**
     * Sets the low-battery mark as a separate progress from the critical one.
     */
    override fun onLowBatteryWarning(value: Float) {
        mBatteryAndEnduranceView?.setOrangeProgress(value)
    }

    override fun onFailure(error: IxtetoError?) {
        IxtetoLog.w(TAG, " on failure :  " + error?.errorCode)
    }


    /**
     * Last SD card status drawn. The empty string means nothing has been drawn, so any real status
     * redraws. The AtomicReference makes reads and writes of it atomic.
     */
    private var sdCardStatus: AtomicReference<String> = AtomicReference("")

    /**
     * Shared by the SD status query and camera status updates; an unchanged status does nothing,
     * so repeated camera reports do not restart the flashing.
     */
    private fun changeSDStatus(status: String) {
        if (sdCardStatus.get() != status) {
            val sdCardStatusEnum = CardStatusEnum.find(status)
            // Any status CardStatusEnum does not treat as usable flashes both no-SD icons; a
            // usable card hides them with INVISIBLE, keeping their space.
            if (!CardStatusEnum.isEnable(sdCardStatusEnum)) {
                mIvNoSd?.visibility = View.VISIBLE
                mIvNoSd?.startFlashing()
                mIvNoSd2?.visibility = View.VISIBLE
                mIvNoSd2?.startFlashing()
            } else {
                mIvNoSd?.stopFlashing()
                mIvNoSd2?.stopFlashing()
                mIvNoSd?.visibility = View.INVISIBLE
                mIvNoSd2?.visibility = View.INVISIBLE
            }
            // Cached only after the views are updated.
            sdCardStatus.set(status)
        }
    }

    override fun onGetSDCardStatus(status: SDCardStatus) {
        changeSDStatus(status.cardStatus)
    }

    override fun onCameraStatusChange(status: CameraStatus) {
        changeSDStatus(status.sdCardStatus)
    }

    /**
     * Presenter-pushed avoidance state, ignored within 2 s of a switch just like the polled state
     * in onScheduled.
     */
    override fun onVisualState(state: VisualState) {
        if (System.currentTimeMillis() - setAvoidanceTime < 1000 * 2) return
        isEnableVisual = state.visualHeartInfo?.isAvoidanceEnable ?: false
        setAvoidanceStatus(state.visualHeartInfo?.isAvoidanceEnable ?: false)
    }

    /**
     * Confirms a switch requested from a tap or dialog. It starts the 2 s window before updating
     * the flag and icon, so a heartbeat arriving right after cannot revert them.
     */
    override fun onVisualSwitch(enable: Boolean) {
        setAvoidanceTime = System.currentTimeMillis()
        isEnableVisual = enable
        val resId = if (enable) {
            R.string.ATFlyObstacleAvoidanceAwitchOn
        } else {
            R.string.ATFlyObstacleAvoidanceAwitchOff
        }
        showToast(getString(resId))
        setAvoidanceStatus(isEnableVisual)
    }

    /**
     * Novice mode replaces the gear label with the novice text. Leaving it asks the drone for its
     * gear, and the answer comes through onGearModeChange to restore the label.
     */
    override fun onNewerModeChange(mode: BeginnerMode) {
        if (mode == BeginnerMode.ENABLED) {
            // Only mDroneMode gets the novice text, and the onClick check depends on that.
            mDroneMode?.text = resources.getString(R.string.ATFlySpeedNovice)
        } else {
            mBarPresenter.queryCurrentGear()
        }
    }

    /**
     * Maps a percentage to 1-5 bars; a value on a boundary such as 20 matches the first range that
     * contains it, giving 1 bar, and anything above 80 gives 5.
     */
    override fun onSignalPercentage(value: Int) {
        when (value) {
            in 0..20 -> {
                mSignalView?.setRemoteSignal(1)
            }
            in 20..40 -> {
                mSignalView?.setRemoteSignal(2)
            }
            in 40..60 -> {
                mSignalView?.setRemoteSignal(3)
            }
            in 60..80 -> {
                mSignalView?.setRemoteSignal(4)
            }
            else -> {
                mSignalView?.setRemoteSignal(5)
            }
        }
    }

    override fun onGearModeChange(mode: GearModeEnum) {
        updateDroneMode(mode)
    }

    /**
     * Taps whichever avoidance control is visible in the current orientation, so it follows the
     * same dialog and tracking path as a user tap.
     */
    override fun onAvoidanceSwitch() {
        (if (mBtnAvoidance?.visibility == View.VISIBLE) mBtnAvoidance else mBtnAvoidanceEx)?.performClick()
    }

    /**
     * Same as onAvoidanceSwitch but for the gear label, so novice and sport-tip dialogs still
     * appear.
     */
    override fun onGearSwitch() {
        (if (mDroneMode?.visibility == View.VISIBLE) mDroneMode else mDroneModeEx)?.performClick()
    }

    override fun onEmergencyReceived(bean: EmergencyBean) {

    }

    /**
     * Flashing is stopped before super so the flashing views are not left animating after the view
     * is torn down.
     */
    override fun onDestroyView() {
        mIvNoSd?.stopFlashing()
        mIvNoSd2?.stopFlashing()
        mSignalView?.stopFlashing()
        super.onDestroyView()
    }

    override fun onHideHelpView() {}

    /**
     * Full mode slides the whole bar up by its own height, out of view; false slides it back to 0.
     * Without a view it does nothing.
     */
    fun switchFull(full: Boolean) {
        if (view != null) {
            AnimateUtil.animateProperty(view!!, "translationY", if (full) -view!!.height.toFloat() else 0f)
        }
    }
}
