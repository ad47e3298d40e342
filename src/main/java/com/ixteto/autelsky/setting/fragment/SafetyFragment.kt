/*
 * Runs the safety settings page: seek bars for maximum height, return altitude and farthest
 * distance, a newer-mode switch, home point and signal-lost choices, and calibration and remote ID
 * entries. User actions go to SafetyPresenter, whose result lambdas either store the new value in
 * the current* fields or roll the seek bar back to them. Values read from the drone come back
 * through the SafetyView callbacks (onMaxHeight, onMaxRange, onReturnBackHeight, onUseMode), which
 * convert them and refresh the views. Return altitude is held at or below maximum height by the
 * range initReturnSeekBar sets and by the check in setReturnHeight. Confirmation dialogs set a
 * boolean in onCommit and read it in onDismiss to decide whether to undo the control's change.
 */
package com.ixteto.autelsky.setting.fragment

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentSafetyBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.main.fragment.AdjustFragment
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.setting.activity.CompassCalActivity
import com.ixteto.autelsky.setting.activity.IMUCalibrationActivity
import com.ixteto.autelsky.setting.activity.SelectHomeLocationActivity
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.presenter.SafetyPresenter
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.bean.CheckItemBean
import com.ixteto.component.LanguageUtils
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.localbroardcast.LocalBroadCastAction
import com.ixteto.component.localbroardcast.LocalBroadCastParams
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.location.LocationClientManager
import com.ixteto.utils.IxtetoToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 *飞行高度限制
 */
const val MAX_FLY_HEIGHT = 800

/**
 *飞行高度限制
 */
const val MIN_FLY_HEIGHT = 25

/**
 *飞行距离限制
 */
const val MAX_FLY_DISTANCE = 5001

/**
 *飞行距离限制
 */
const val MIN_FLY_DISTANCE = 30

class SafetyFragment : AdjustFragment(), SafetyPresenter.SafetyView,
    IDroneProxy.DroneConnectListener {

    /**
     * Public so FlyHeightCommitCallback can roll the height bar back. It is null before
     * onCreateView and after onDestroyView, so every later access uses a safe call.
     */
    var binding: FragmentSafetyBinding? = null
    lateinit var presenter: SafetyPresenter
    /**
     * Maximum height as seek bar progress in the display unit. It is the target every failed or
     * cancelled height change rolls back to, and the upper bound of the return altitude bar.
     */
    var currentMaxHeight: Int = MAX_FLY_HEIGHT
    /**
     * Return altitude in the display unit; the rollback target for civReturnAlt, reapplied by
     * initReturnSeekBar after each range change.
     */
    var currentReturnHeight: Int = MIN_FLY_HEIGHT
    /**
     * No-tips checkbox state from the custom home point dialog; written to KEY_HOME_POINT_NO_TIPS
     * only when that dialog is confirmed.
     */
    private var currentNoTips: Boolean = false
    /**
     * Farthest distance in the display unit; the rollback target for civFarthestDis and the value
     * broadcast in onDestroy.
     */
    private var currentDistance: Int = MIN_FLY_DISTANCE
    private var isNewerMode: Boolean = false
    /**
     * Last signal-lost action read from the drone, or null after a failed query; resetLostAction
     * restores the check list from it.
     */
    var currentRCLostActionEnum: RCLostActionEnum? = null
    /**
     * Each of the three home point flags is cleared before its dialog shows and set in onCommit
     * only when checkFlyModeStatus passes. onDismiss can then tell a confirmed choice from a
     * cancelled one and clear the list.
     */
    private var isCommitHomeMe = false
    private var isCommitHomeDrone = false
    private var isCommitHomeDefine = false
    /**
     * Shared by the newer-mode dialog and the height dialogs. Each resets it to false right before
     * showing its dialog, so onDismiss knows whether to undo the control.
     */
    private var isCommit = false
    /**
     * Landscape labels; the index picked from this list is the type handed to
     * setReturnHomeLocation.
     */
    private lateinit var homePoint:ArrayList<CheckItemBean>
    /**
     * Portrait labels in the same order as homePoint, so index 0, 1 and 2 still select the same
     * branches of setReturnHomeLocation.
     */
    private lateinit var homePointPort:ArrayList<CheckItemBean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSafetyBinding.inflate(inflater, container, false)
        // Created before onViewCreated and onResume use it; it is lateinit, so any earlier
        // presenter call would throw.
        presenter = SafetyPresenter(this)

        // Built here rather than as field initializers, because getString needs the fragment
        // attached.
        homePoint = arrayListOf(
            CheckItemBean(getString(R.string.ATFlyHomePonitMe)),
            CheckItemBean(getString(R.string.ATFlyHomePonitDevice)),
            CheckItemBean(getString(R.string.ATFlyHomePonitCoustom))
        )


        homePointPort = arrayListOf(
            CheckItemBean(getString(R.string.ATFlyGoHomeMe)),
            CheckItemBean(getString(R.string.ATFlyHomePonitDevice)),
            CheckItemBean(getString(R.string.ATFlyCustom))
        )



        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with removeConnectedListener in onDestroyView, so onConnectedChanged only fires
        // while a view exists.
        DroneProxy.get().addConnectedListener(this)
        // Initial ranges use the raw constants; updateLimit re-initializes them with converted
        // bounds when the mode is not newer mode.
        binding?.civFlyingHeight?.initSeekBar(MIN_FLY_HEIGHT, MAX_FLY_HEIGHT)
        binding?.civFarthestDis?.initSeekBar(MIN_FLY_DISTANCE, MAX_FLY_DISTANCE)
        // The return altitude range depends on currentMaxHeight, so it is rebuilt here and again
        // whenever the maximum changes.
        initReturnSeekBar()
        binding?.civCompassCal?.setOnRightTextClickListener {
            startCompassCalActivity()
        }
        binding?.civImuCal?.setOnRightTextClickListener {
            startIMUCalibrationActivity()
        }

        // Assumes the host activity is SettingActivity; the cast throws for any other host.
        binding?.civBatteryInfo?.setOnClickListener {
            (activity as SettingActivity).addChildrenFragment(
                getString(R.string.ATBatteryInfo),
                BatteryInfoFragment()
            )
        }
        binding?.civAdvancedSettings?.setOnClickListener {
            (activity as SettingActivity).addChildrenFragment(
                getString(R.string.ATAdvancedSettings),
                AdvancedSettingsFragment()
            )
        }

        binding?.civFindPlane?.setOnClickListener {
            DroneActivity.findAir(requireContext())
        }

        // The chosen index becomes the type argument of setReturnHomeLocation.
        binding?.civHomePoint?.setCheckListAndListenerNoDefault(
            homePoint,
            ::setReturnHomeLocation
        )
        binding?.civNewerMode?.setOnSwitchListener(::isEnableNewUserMode)
        binding?.civFlyingHeight?.setUnit(TransformUtils.getUnitMeterStrEn())
        // The label shows the truncated integer followed by the unit string, e.g. 120.7 shows as
        // 120 plus the unit.
        binding?.civFlyingHeight?.setSeekBarValueConversion { value: Float -> "${value.toInt()}${TransformUtils.getUnitMeterStrEn()}" }
        // Only the released position is committed, not each drag step.
        binding?.civFlyingHeight?.setOnSeekBarStoppedListener { setFlyHeight(it.toInt()) }
        binding?.civReturnAlt?.setUnit(TransformUtils.getUnitMeterStrEn())
        binding?.civReturnAlt?.setSeekBarValueConversion { value: Float -> "${value.toInt()}${TransformUtils.getUnitMeterStrEn()}" }
        // fromUserSet is true here, so the one-time return altitude limit dialog may appear.
        binding?.civReturnAlt?.setOnSeekBarStoppedListener { setReturnHeight(it.toInt(), true) }

        binding?.civFarthestDis?.setUnit(TransformUtils.getUnitMeterStrEn())
        binding?.civFarthestDis?.setSeekBarValueConversion { value: Float ->
            "${value.toInt()}${TransformUtils.getUnitMeterStrEn()}"
        }
        binding?.civFarthestDis?.setOnSeekBarStoppedListener { setFlyDistance(it.toInt()) }
        // While dragging, any value at or above the converted 5001 shows ATInfinite.
        // setFlyDistance treats the same top of the range as unlimited.
        binding?.civFarthestDis?.setOnSeekBarSelectedListener { value: Float ->
            if (value >= TransformUtils.getDistanceChangeUnit(5001.0).toInt()) {
                binding?.civFarthestDis?.setSeekValue(getString(R.string.ATInfinite))
            }
        }

        // Both a drone object and a live connection are required; if either is missing, the same
        // toast shows.
        binding?.civRemoteId?.setOnClickListener {
            val drone = DroneProxy.get().drone
            if (drone == null) {
                showShortToast(R.string.ATEQConnectDrone)
                return@setOnClickListener
            }

            if (!DroneProxy.get().isConnect) {
                showShortToast(R.string.ATEQConnectDrone)
                return@setOnClickListener
            }

            // Japan opens a dedicated activity with the serial number and the data block import
            // flag. If the status query fails, nothing opens.
            if (DroneHeartbeatMonitor.currentCountry == "JP") {
                presenter.queryDataBlockStatus(
                    object : CallbackWithOneParam<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            ARouter.getInstance().build("/remoteId/JapanRemoteIdActivity")
                                .withString("KEY_DRONE_SN", drone.serialNumber())
                                .withBoolean("KEY_RID_IMPORT", data)
                                .navigation()
                        }

                        override fun onFailure(error: IxtetoError) {

                        }

                    })
            } else {
                // Other countries go straight to the generic remote ID route without any query.
                ARouter.getInstance().build("/remoteId/RemoteIdActivity")
                    .navigation()
            }


        }

        // Order matters: position p is sent as action value p + 1, and resetLostAction maps value
        // v back to index v - 1. For example, the second item is value 2.
        val lostActionArray = arrayListOf(
            CheckItemBean(getString(R.string.ATGoHome)),
            CheckItemBean(getString(R.string.ATHover)),
            CheckItemBean(getString(R.string.ATGolanding)),
        )
        binding?.civPlaneLost?.let { itemView ->
            itemView.clearChecked()
            itemView.setCheckListAndListener(lostActionArray
            ) { _, position ->
                if (DroneProxy.get().isConnect) {
                    presenter.setLostAction(position + 1, LostActionCallback(this@SafetyFragment, itemView))
                } else {
                    // When disconnected, the tap is undone by re-checking the last known action or
                    // clearing the list.
                    resetLostAction()
                }
            }
        }

        checkRemoteId()
    }

    private fun checkRemoteId() {
        // In Japan the texts are set at once and then replaced when the data block query answers.
        // Elsewhere remoteIdStatus is collected until the view is destroyed; each new view starts
        // its own collector.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (DroneHeartbeatMonitor.currentCountry == "JP") {
                binding?.civRemoteId?.let {
                    it.setRightDesc(getString(R.string.ATRemoteIdImport))
                    it.setLeftTitle(getString(R.string.ATRemoteIdRegister))
                    it.setLeftContent(getString(R.string.ATRemoteIdDetailInfo))
                }
                // The answer overwrites the placeholder texts set above; on failure those texts
                // stay.
                presenter.queryDataBlockStatus(object : CallbackWithOneParam<Boolean> {
                    override fun onSuccess(data: Boolean) {
                        // True selects the import description, the arrow icon, the Registered
                        // title and the DetailInfo content. False clears the description, passes 0
                        // as the image resource, and selects Register and InfoInput.
                        binding?.civRemoteId?.setRightDesc(if (data) getString(R.string.ATRemoteIdImport) else "")
                        binding?.civRemoteId?.setTitleRightImgRes(if (data) R.drawable.setting_list_right_icon else 0)
                        binding?.civRemoteId?.setLeftTitle(
                            getString(
                                if (data) {
                                    R.string.ATRemoteIdRegistered
                                } else {
                                    R.string.ATRemoteIdRegister
                                }
                            )
                        )
                        binding?.civRemoteId?.setLeftContent(
                            getString(
                                if (data) {
                                    R.string.ATRemoteIdDetailInfo
                                } else {
                                    R.string.ATRemoteIdInfoInput
                                }
                            )
                        )
                    }

                    override fun onFailure(error: IxtetoError) {}

                })
            } else {
                // A null heartbeat selects the not-registered texts with the arrow icon; any
                // non-null value selects the registered texts without an icon.
                DroneHeartbeatMonitor.remoteIdStatus.collect { heartbeat ->
                    if (heartbeat == null) {
                        binding?.civRemoteId?.let {
                            it.setRightDesc(getString(R.string.ATRemoteIdNotRegistered))
                            it.setTitleRightImgRes(R.drawable.setting_list_right_icon)
                            it.setLeftTitle(getString(R.string.ATRemoteIdRegister))
                            it.setLeftContent(getString(R.string.ATRemoteIdInfoInput))
                        }
                    } else {
                        binding?.civRemoteId?.let { view ->
                            view.setRightDesc("")
                            view.setTitleRightImgRes(0)
                            view.setLeftTitle(getString(R.string.ATRemoteIdRegistered))
                            view.setLeftContent(getString(R.string.ATRemoteIdDetailInfo))
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the view update to Dispatchers.Main on the fragment's lifecycleScope, so it is dropped
     * once that scope is cancelled. If binding is already null, nothing changes.
     */
    internal fun resetLostAction() {
        lifecycleScope.launch(Dispatchers.Main) {
            val action = currentRCLostActionEnum
            if (action == null) {
                binding?.civPlaneLost?.clearChecked()
            } else {
                // Enum value v maps back to list index v - 1, the inverse of the position + 1 the
                // check listener sends.
                binding?.civPlaneLost?.setDefaultChecked(action.value - 1)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        IxtetoTracker.get().trackScreen(activity, "sky_settings_event", "set_safety")
        // The two queries are launched as separate child coroutines, so neither waits for the
        // other.
        lifecycleScope.launch(Dispatchers.Main) {
            launch { presenter.queryUseMode() }
            launch { presenter.queryMaxRange() }
        }

        // Units are reapplied on every resume so a unit change made elsewhere shows on return.
        binding?.civFlyingHeight?.setUnit(TransformUtils.getUnitMeterStrEn())
        binding?.civReturnAlt?.setUnit(TransformUtils.getUnitMeterStrEn())
        binding?.civFarthestDis?.setUnit(TransformUtils.getUnitMeterStrEn())
        // On success the action is remembered and the row's left text becomes the home location
        // name for that action, or empty on error. The check list is then restored. On failure the
        // remembered action is cleared, so the list ends up unchecked.
        presenter.queryLostAction(object : CallbackWithOneParam<RCLostActionEnum> {
            override fun onSuccess(data: RCLostActionEnum) {
                currentRCLostActionEnum = data
                // getContext is null once the fragment has detached, and the name lookup is then
                // skipped.
                getContext()?.let {
                    presenter.getHomeLocationName(it, data).subscribe({s->
                        binding?.civPlaneLost?.setLeftContent(s)
                    },{e->
                        binding?.civPlaneLost?.setLeftContent("")
                        IxtetoLog.e(TAG,"getHomeLocationName e:$e")
                    })
                }
                resetLostAction()
            }

            override fun onFailure(error: IxtetoError) {
                currentRCLostActionEnum = null
                binding?.civPlaneLost?.setLeftContent("")
                resetLostAction()
                IxtetoLog.d(TAG, "queryLostAction err:$error")
            }

        })
    }

    private fun startCompassCalActivity() {
        if (isCanCal()) {
            JumpUtil.toActivity(requireContext(), CompassCalActivity::class.java)
        }
    }

    private fun startIMUCalibrationActivity() {
        if (isCanCal()) {
            JumpUtil.toActivity(requireContext(), IMUCalibrationActivity::class.java)
        }
    }

    /**
     * Calibration is allowed only while the camera system reports IDLE. Otherwise the toast says
     * flying if the drone is airborne, and shooting if not.
     */
    private fun isCanCal(): Boolean {
        val systemStatus =  DroneHeartbeatMonitor.cameraSystemStatus.value

        if (systemStatus != CameraWorkState.IDLE.value) {
            if (IxtetoCommonUtil.isDroneFly()) {
                showToast(getString(R.string.ATFlyingCanotCalibration))
            } else {
                showToast(getString(R.string.ATSettingAirplayIsShooting))
            }
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling binding here makes any later presenter callback skip its view updates.
        DroneProxy.get().removeConnectedListener(this)
        binding = null
    }

    /**
     * Switch handler. Turning on while flying is refused and the switch flipped back. Turning on
     * otherwise needs the warning dialog confirmed. Turning off is sent at once.
     */
    private fun isEnableNewUserMode(id: Int, isCheck: Boolean) {
        activity?.let {
            IxtetoTracker.get().trackClick(it, "sky_settings_event", if(isCheck)"set_safety_novice_on" else "set_safety_novice_off")
        }
        if (IxtetoCommonUtil.isDroneFly() && isCheck) {
            showToast(getString(R.string.ATNewModeCanontSet))
            binding?.civNewerMode?.setSwitchChecked(!isCheck)
        } else {
            if (isCheck) {
                // Cleared before the dialog, so onDismiss reverts the switch unless onCommit ran
                // first.
                isCommit = false
                CommonDialog.Builder(activity)
                    .setContentText(IxtetoCommonUtil.getNewerModeWarnString(), Gravity.START)
                    .setCancelText(getString(R.string.ATFlyAlertCancel))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            super.onCommit()
                            isCommit = true
                            setNewUseMode(isCheck)
                            activity?.let {
                                IxtetoTracker.get().trackClick(it, "sky_settings_event", "set_safety_novice_pop_confirm")
                            }
                        }

                        override fun onDismiss() {
                            if (!isCommit) {
                                binding?.civNewerMode?.setSwitchChecked(false)
                            }

                            activity?.let {
                                IxtetoTracker.get().trackClick(it, "sky_settings_event", "set_safety_novice_pop_cancel")
                            }
                        }
                    }).build().show()
                activity?.let {
                    IxtetoTracker.get().trackScreen(it, "sky_settings_event", "set_safety_novice_pop")
                }

            } else {
                setNewUseMode(isCheck)
            }
        }
    }

    /**
     * The result decides the switch's final state. Failure flips it back to the previous position.
     * Success stores the mode, toasts when turning off, and redraws the rows through updateLimit.
     */
    private fun setNewUseMode(isCheck: Boolean) {
        presenter.setNewUseMode(isCheck) {
            if (!it) {
                binding?.civNewerMode?.setSwitchChecked(!isCheck)
            } else {
                isNewerMode = isCheck
                // isAdded guards getString, which needs an attached context.
                if (!isNewerMode && isAdded) {
                    showToast(getString(R.string.newer_mode_close))
                }
                updateLimit()
            }

        }

    }

    /**
     * type is the list index. 0 sets the home point to the phone's location after a permission
     * request; 1 calls setHome(0, 0, 0); any other value opens the custom map picker. Without a
     * connection nothing is sent and the list is cleared.
     */
    private fun setReturnHomeLocation(view: View, type: Int) {
        if (!DroneProxy.get().isConnect) {
            showShortToast(R.string.ATFlyRiskAircraftDisconnect)
            resetReturnHome()
            return
        }
        if (type == 0) {
            isCommitHomeMe = false
            CommonDialog.Builder(activity)
                .setContentText(getString(R.string.ATFlySetUserLocationAsReturnPoint))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        if (presenter.checkFlyModeStatus()) {
                            isCommitHomeMe = true
                            // The permission result arrives in requestPermissionLauncher, which
                            // sends the location only when the permission is granted.
                            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }

                    override fun onDismiss() {
                        if (!isCommitHomeMe) {
                            resetReturnHome()
                        }
                    }

                }).build().show()
        } else if (type == 1) {
            isCommitHomeDrone = false
            CommonDialog.Builder(activity)
                .setContentText(getString(R.string.ATFlyetDeviceLocationAsReturnPoint))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        if (presenter.checkFlyModeStatus()) {
                            isCommitHomeDrone = true
                            presenter.setHome(0, 0, 0)
                        }
                    }

                    override fun onDismiss() {
                        if (!isCommitHomeDrone) {
                            resetReturnHome()
                        }
                    }
                })
                .build().show()
        } else {
            isCommitHomeDefine = false
            // When the user earlier chose no tips, the dialog is skipped, but checkFlyModeStatus
            // must still pass before the picker opens.
            if (IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_HOME_POINT_NO_TIPS)) {
                if (presenter.checkFlyModeStatus()) {
                    SelectHomeLocationActivity.goAty(requireContext())
                } else {
                    resetReturnHome()
                }
            } else {
                CommonDialog.Builder(activity)
                    .setContentText(getString(R.string.ATFlyHomePonitCoustomTip))
                    .isShowNoTips(true)
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            if (presenter.checkFlyModeStatus()) {
                                IxtetoStorageUtil.getInstance()
                                    .setBooleanValue(StorageKey.KEY_HOME_POINT_NO_TIPS, currentNoTips)
                                isCommitHomeDefine = true
                                showToast(getString(R.string.ATFlyClickMapToAddHomePonit))
                                SelectHomeLocationActivity.goAty(requireContext())
                            }
                        }

                        override fun onDismiss() {
                            if (!isCommitHomeDefine) {
                                resetReturnHome()
                            }
                        }

                        override fun onSetNoTips(isNoTips: Boolean) {
                            currentNoTips = isNoTips
                        }

                    })
                    .build().show()
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. A denied permission sends nothing and leaves the list item
     * checked.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            getMyLocation()
        }
    }

    /**
     * progress is in the display unit and is what currentMaxHeight stores; flyHeight is the same
     * value converted to meters when the unit is ft, and is what the presenter receives. A new
     * maximum below the current return altitude needs a confirmation dialog first.
     */
    private fun setFlyHeight(progress: Int) {
        val flyHeight = if (TransformUtils.getUnitMeterStrEn() == "ft") {
            TransformUtils.feet2meter(progress)
        } else {
            progress
        }

        // Example: with return altitude 60, releasing at 50 shows the warning. Confirming sends
        // 50; cancelling sets the bar back to currentMaxHeight.
        if (progress < currentReturnHeight) {
            isCommit = false
            CommonDialog.Builder(activity)
                .setContentText(
                    String.format(
                        getString(R.string.ATFlyHeightCannotLessthanGoHomeHeight),
                        progress,
                        TransformUtils.getUnitMeterStrEn()
                    )
                )
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        // If the one-time limit dialog opens instead, it takes over the commit and
                        // sets isCommit itself, so this dialog's dismiss does not roll the bar
                        // back.
                        if (!isShowLimitHigh(progress, flyHeight, true)) {
                            isCommit = true
                            presenter.setMaxHeight(flyHeight.toFloat()) {
                                if (it) {
                                    currentMaxHeight = progress
                                    initReturnSeekBar()
                                } else {
                                    binding?.civFlyingHeight?.setProgress(
                                        currentMaxHeight
                                    )
                                }
                            }
                        }
                    }

                    override fun onDismiss() {
                        if (!isCommit) {
                            binding?.civFlyingHeight?.setProgress(currentMaxHeight)
                        }
                    }

                })
                .build().show()
        } else {
            // When the one-time limit dialog opens, it sends the height on confirm, so nothing is
            // sent here.
            if (isShowLimitHigh(progress, flyHeight, false)) return
            presenter.setMaxHeight(flyHeight.toFloat()) {
                if (it) {
                    currentMaxHeight = progress
                    initReturnSeekBar()
                } else {
                    binding?.civFlyingHeight?.setProgress(currentMaxHeight)
                }
            }
        }
    }

    private fun isNeedLimitHighTips(): Boolean {
        return LanguageUtils.getSystemLocal(false).country == Locale.CHINA.country
    }

    /**
     * Returns true only when it opened the one-time limit dialog, meaning the caller must not send
     * the height itself. Example in meters: progress 150 is above 120, and if
     * KEY_SHOW_HEIGHT_LIMIT is still true (its default) the dialog shows. A later attempt at 150
     * returns false and is sent directly.
     */
    private fun isShowLimitHigh(progress: Int, flyHeight: Int, needSetReturn: Boolean): Boolean {
        val heightLimit = if (TransformUtils.getUnitMeterStrEn() == "ft") {
            400
        } else {
            120
        }

        if (progress > heightLimit) {
            if (IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_SHOW_HEIGHT_LIMIT, true)
            ) {
                // Marks the caller's dialog as handled, so its onDismiss does not reset the bar
                // while this dialog decides.
                isCommit = true
                var isCommit3 = false
                // Cleared before the dialog is answered, so it appears at most once even if
                // cancelled.
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_SHOW_HEIGHT_LIMIT, false)
                CommonDialog.Builder(activity)
                    .setContentText(getString(R.string.GlobalAlertSetFlightHeightLimitMaxTip))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            isCommit3 = true
                            presenter.setMaxHeight(flyHeight.toFloat()) {
                                if (it) {
                                    currentMaxHeight = progress
                                    initReturnSeekBar()
                                    // needSetReturn is true on the below-return-altitude path, so
                                    // currentReturnHeight is resent without the prompt.
                                    // setReturnHeight refuses it if it now exceeds the maximum.
                                    if (needSetReturn) setReturnHeight(
                                        currentReturnHeight,
                                        false
                                    )
                                } else {
                                    binding?.civFlyingHeight?.setProgress(
                                        currentMaxHeight
                                    )
                                }
                            }
                        }

                        override fun onDismiss() {
                            if (!isCommit3) {
                                binding?.civFlyingHeight?.setProgress(currentMaxHeight)
                            }
                        }
                    })
                    .build().show()
                return true
            }
        }
        return false;
    }

    /**
     * Same one-time pattern for return altitude, using KEY_SHOW_RETURN_HEIGHT_LIMIT. progress is
     * in the display unit and returnHeight in meters. Returns true only when it showed the dialog,
     * which then sends the height itself.
     */
    private fun isShowReturnHomeLimitHigh(progress: Int, returnHeight: Int): Boolean {
        val heightLimit = if (TransformUtils.getUnitMeterStrEn() == "ft") 400 else 120

        if (progress > heightLimit) {
            if (!IxtetoStorageUtil.getInstance()
                    .getBooleanValue(StorageKey.KEY_SHOW_RETURN_HEIGHT_LIMIT, true)
            ) {
                return false
            }

            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_SHOW_RETURN_HEIGHT_LIMIT, false)
            var isCommit1: Boolean = false;
            CommonDialog.Builder(activity)
                .setContentText(getString(R.string.GlobalAlertSetFlightGoHomeHeightLimitMaxTip))
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit() {
                        isCommit1 = true
                        presenter.setReturnBackHeight(returnHeight.toFloat()) {
                            if (it) {
                                currentReturnHeight = progress
                            } else {
                                binding?.civReturnAlt?.setProgress(currentReturnHeight)
                            }
                        }
                    }

                    override fun onDismiss() {
                        if (!isCommit1) {
                            binding?.civReturnAlt?.setProgress(currentReturnHeight)
                        }
                    }
                })
                .setCanceledOnTouchOutside(false)
                .build().show()
            return true
        }
        return false;
    }

    /**
     * Sends a return altitude given in the display unit. A value above currentMaxHeight is refused
     * and the bar reset; e.g. with max 100, releasing at 120 goes back to the stored return
     * altitude. Programmatic callers pass fromUserSet false to skip the one-time prompt.
     */
    internal fun setReturnHeight(height: Int, fromUserSet: Boolean) {
        val flyHeight = if (TransformUtils.getUnitMeterStrEn() == "ft") {
            TransformUtils.feet2meter(height)
        } else {
            height
        }

        if (height > currentMaxHeight) {
            binding?.civReturnAlt?.setProgress(currentReturnHeight)
            return
        }
        if (fromUserSet && isShowReturnHomeLimitHigh(height, flyHeight)) return
        // currentReturnHeight changes only after the result reports success; failure puts the bar
        // back.
        presenter.setReturnBackHeight(flyHeight.toFloat()) {
            if (it) {
                currentReturnHeight = height
            } else {
                binding?.civReturnAlt?.setProgress(currentReturnHeight)
            }
        }
    }

    /**
     * The top of the range means unlimited. In meters, releasing at 5001 gives distance1 5001 >=
     * MAX_FLY_DISTANCE, so 120000f is sent and the label shows ATInfinite; releasing at 3000 sends
     * 3000f. currentDistance keeps the display-unit value.
     */
    private fun setFlyDistance(distance: Int) {
        val distance1 = if (TransformUtils.getUnitMeterStrEn() == "ft") {
            TransformUtils.feet2meter(distance)
        } else {
            distance
        }


        presenter.setMaxRange(
            if (distance1 >= MAX_FLY_DISTANCE) 120000f else distance1.toFloat()
        ) {
            if (it) {
                currentDistance = distance
                if (distance1 >= MAX_FLY_DISTANCE) {
                    binding?.civFarthestDis?.setSeekValue(getString(R.string.ATInfinite))
                }
            } else {
                binding?.civFarthestDis?.setProgress(currentDistance)
            }
        }
    }

    /**
     * Coordinates are sent as integers scaled by 1e7; e.g. latitude 22.5 becomes 225000000. These
     * fit in an Int for any longitude up to 180.
     */
    private fun getMyLocation() {
        LocationClientManager.requestLocationOnce(
            requireContext().applicationContext
        ) {
            presenter.setHome(
                1,
                (it.latitude * 1e7).toInt(),
                (it.longitude * 1e7).toInt()
            )
        }
    }

    /**
     * Mode value 1 means newer mode; any other value turns it off.
     */
    override fun onUseMode(mode: BeginnerMode) {
        IxtetoLog.d(TAG, "onUseMode=${mode.value}")
        isNewerMode = mode.value == 1;
        binding?.civNewerMode?.setSwitchChecked(isNewerMode)
        updateLimit()
    }

    /**
     * The reported height is converted with getDistanceChangeUnit before use as progress. The
     * return range is then rebuilt, because its upper bound is this value.
     */
    override fun onMaxHeight(height: Float) {
        currentMaxHeight = TransformUtils.getDistanceChangeUnit(height.toDouble()).toInt()
        binding?.civFlyingHeight?.setProgress(currentMaxHeight)
        initReturnSeekBar()
    }

    /**
     * The range runs from the converted 25 up to currentMaxHeight, so the return bar cannot pass
     * the maximum height. The stored return altitude is reapplied after the range changes.
     */
    internal fun initReturnSeekBar() {
        binding?.civReturnAlt?.initSeekBar(
            TransformUtils.getDistanceChangeUnit(25.0).toInt(),
            currentMaxHeight
        );
        binding?.civReturnAlt?.setProgress(currentReturnHeight)
    }

    /**
     * The infinite check uses the reported value before conversion, while the bar and the label
     * use the converted currentDistance.
     */
    override fun onMaxRange(distance: Float) {
        currentDistance = TransformUtils.getDistanceChangeUnit(distance.toDouble()).toInt()
        binding?.civFarthestDis?.setProgress(currentDistance)
        if (distance >= MAX_FLY_DISTANCE) {
            binding?.civFarthestDis?.setSeekValue(getString(R.string.ATInfinite))
        } else {
            binding?.civFarthestDis?.setSeekValue(currentDistance.toString() + TransformUtils.getUnitMeterStrEn())
        }
    }

    override fun onReturnBackHeight(height: Float) {
        currentReturnHeight = TransformUtils.getDistanceChangeUnit(height.toDouble()).toInt()
        binding?.civReturnAlt?.setProgress(currentReturnHeight)
        binding?.civReturnAlt?.setSeekValue(currentReturnHeight.toString() + TransformUtils.getUnitMeterStrEn())
    }

    override fun onSetReturnHome() {
        IxtetoToastUtil.showShortToast(getString(R.string.ATMapHomePointRefresh))

    }

    override fun onFailure(error: IxtetoError?) {}

    override fun showShortToast(msgId: Int) {
        IxtetoToastUtil.showShortToast(msgId)
    }

    /**
     * Only a new connection triggers a re-query of the use mode; a disconnect changes nothing
     * here.
     */
    override fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            presenter.queryUseMode()
        }
    }

    /**
     * Rebuilds the three rows for the current mode. Newer mode shows fixed values (30 height, 100
     * distance, 30 return altitude, speed 3.0) and the speed row. Otherwise the ranges are reset
     * and the real values are queried again.
     */
    private fun updateLimit() {

        binding?.civFlyingHeight?.setTitle(getString(if (isNewerMode) R.string.ATFlyHeightlimit else R.string.ATFlyHeight))
        binding?.civFarthestDis?.setTitle(getString(if (isNewerMode) R.string.ATFlyFarthestDistanceLimit else R.string.ATFlyFarthestDistance))

        // Net effect of these calls: the seek bars are visible only outside newer mode.
        binding?.civFarthestDis?.setSeekBarVisible(isNewerMode)
        binding?.civReturnAlt?.setSeekBarVisible(isNewerMode)
        binding?.civFlyingHeight?.setSeekBarVisible(!isNewerMode)
        binding?.civFarthestDis?.setSeekBarVisible(!isNewerMode)
        binding?.civReturnAlt?.setSeekBarVisible(!isNewerMode)

        binding?.civFlyingSpeed?.visibility = if (isNewerMode) View.VISIBLE else View.GONE

        if (isNewerMode) {
            binding?.civFlyingHeight?.setSeekValue(TransformUtils.getDistanceValueWithUnit(30))
            binding?.civFarthestDis?.setSeekValue(TransformUtils.getDistanceValueWithUnit(100))
            binding?.civReturnAlt?.setSeekValue(TransformUtils.getDistanceValueWithUnit(30))
            binding?.civFlyingSpeed?.setRightText(TransformUtils.getSpeedWithoutUnit(3.0).toString() + TransformUtils.getSpeedUnitStrEn())
        } else {
            // Bounds here are converted, unlike the raw constants used in onViewCreated.
            binding?.civFlyingHeight?.initSeekBar(
                TransformUtils.getDistanceChangeUnit(25.0).toInt(),
                TransformUtils.getDistanceChangeUnit(800.0).toInt()
            )
            binding?.civFlyingHeight?.setProgress(currentMaxHeight)
            binding?.civFarthestDis?.initSeekBar(
                TransformUtils.getDistanceChangeUnit(30.0).toInt(),
                TransformUtils.getDistanceChangeUnit(5001.0).toInt()
            )
            presenter.queryMaxHeight()
            presenter.queryMaxRange()
            presenter.queryReturnBackHeight()
        }

    }

    private fun resetReturnHome() {
        binding?.civHomePoint?.clearChecked()
    }

    /**
     * Sent before super.onDestroy; listeners receive currentDistance in the display unit under
     * KEY_MAX_DISTANCE.
     */
    override fun onDestroy() {
        getContext()?.let {
            BroadcastManager.sendBroadcast(
                it,
                LocalBroadCastAction.Security.MAX_DISTANCE
            ) {
                it.putInt(LocalBroadCastParams.KEY_MAX_DISTANCE, currentDistance)
            }
        }
        super.onDestroy()
    }

    /**
     * The home point list is bound again with the landscape labels on every switch.
     */
    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        binding?.civFlyingHeight?.switchLandscape()
        binding?.civFarthestDis?.switchLandscape()
        binding?.civReturnAlt?.switchLandscape()
        binding?.civFlyingHeight?.setBackgroundStyle(3)
        binding?.civFarthestDis?.setBackgroundStyle( 2)
        binding?.civReturnAlt?.setBackgroundStyle(4)

        binding?.civFlyingSpeed?.setContainerBg(1)
        binding?.civHomePoint?.setCheckListAndListenerNoDefault(
            homePoint,
            ::setReturnHomeLocation
        )
    }

    /**
     * The home point list is bound again with the portrait labels on every switch.
     */
    override fun onSwitchPortal() {
        super.onSwitchPortal()
        binding?.civFlyingHeight?.switchPortal()
        binding?.civFarthestDis?.switchPortal()
        binding?.civReturnAlt?.switchPortal()

        binding?.civFlyingHeight?.setBackgroundStyle(2)
        binding?.civFarthestDis?.setBackgroundStyle( 2)
        binding?.civReturnAlt?.setBackgroundStyle( 2)

        binding?.civFlyingSpeed?.setContainerBg(1)
        binding?.civHomePoint?.setCheckListAndListenerNoDefault(
            homePointPort,
            ::setReturnHomeLocation
        )
    }
}
