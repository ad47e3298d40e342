/*
 * Builds the remote-controller settings page. It fills option lists with localized strings, binds
 * them to item views in onViewCreated, and restores saved choices from IxtetoStorageUtil in
 * onResume. User changes go to RemoterPresenter for the drone, to local storage, or to both, and
 * the RemoterView callbacks write query results back into the views. customFnKeyInfo maps each
 * custom-button label to a stored integer code, while singleList holds only the labels offered for
 * the current camera type. onResume rebuilds singleList before turning stored codes into
 * positions, and onSelectPosition turns positions back into codes.
 */
package com.ixteto.autelsky.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.databinding.FragmentControlBinding
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.GimbalCalActivity
import com.ixteto.autelsky.setting.activity.JoystickModeActivity
import com.ixteto.autelsky.setting.activity.RemoteControlCalActivity
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.presenter.RemoterPresenter
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.bean.CheckItemBean
import com.ixteto.component.base.BaseFragment
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerParameterUnit
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.exp.fragment.ExpSettingFragment
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ViewUtil
import com.ixteto.view.CommonItemView
import com.ixteto.view.CommonSpinnerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * Fun:遥控器设置
 */
class ControlFragment : BaseFragment(), CommonItemView.SwitchListener, CommonItemView.RightTextClickListener,
    CommonSpinnerView.SpinnerViewListener,
    RemoterPresenter.RemoterView, ScheduleView {
    /**
     * Assigned in onCreateView. Every listener and onResume depends on it, so using it before the
     * view is created throws UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: RemoterPresenter
    /**
     * Set in onCreateView and cleared only in onDestroy, so every access goes through safe calls
     * and becomes a no-op once it is null.
     */
    var binding: FragmentControlBinding? = null

    /**
     * The order must match the positions handled by the civUnit listener: 0 is km/h, 1 is m/s, 2
     * is mph.
     */
    private val mUnitList = ArrayList<CheckItemBean>()

    /**
     * Labels shown in both custom-button spinners. onSelectPosition reads a position back through
     * this list, so it must not change between showing the spinner and handling a selection.
     */
    private val singleList = ArrayList<String>()
    /**
     * Position 0 is the stabilized mode; any other position is FPV. The same order is used when
     * restoring from onQueryGimbalWorkMode.
     */
    private val mGimbalModeList = ArrayList<CheckItemBean>()
    /**
     * Position 0 sends true to setGimbalAngle; position 1 sends false.
     */
    private val mGimbalTowards = ArrayList<CheckItemBean>()
    /**
     * Indexed by the joystick mode number, after it is clamped to 0..size-1.
     */
    private val mJoystickModeStr = ArrayList<String>()
    /**
     * Element 0 is the single-click tag and element 1 the double-click tag. onSelectPosition
     * compares the incoming tag with element 0 to choose the storage key.
     */
    private val mCustomButtonsClickStr = ArrayList<String>()
    /**
     * Created once per ControlFragment, so each click on its item adds this same instance again.
     * onScheduled forwards to it.
     */
    private val gearSettingFragment = GearSettingFragment()
    private val expSettingFragment = ExpSettingFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Codes are not in label order. For example, Item5 maps to 5 and Item6 to 4, while Item9,
        // Item8 and Item7 map to 6, 8 and 7.
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem0)] = 0
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem2)] = 1
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem3)] = 2
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem4)] = 3
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem5)] = 5
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem6)] = 4
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem9)] = 6
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem8)] = 8
        customFnKeyInfo[getString(R.string.ATFlyRemoteCustomItem7)] = 7
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentControlBinding.inflate(inflater, container, false)
        mPresenter = RemoterPresenter(this)
        return binding!!.root
    }

    /**
     * Initialized at construction, so it already exists when onCreate fills it. It is keyed by the
     * localized label text.
     */
    private val customFnKeyInfo = HashMap<String, Int>()

    /**
     * Examples: with neither flag set the list is Item0, Item3, Item8, Item6, Item4, Item2 (6
     * entries). isNano adds Item5 after Item6 (7 entries). isLite adds Item9, Item5 and Item7 (9
     * entries).
     */
    private fun resetCustomInit(isLite: Boolean, isNano: Boolean) {
        singleList.clear()
        singleList.add(0, this.getString(R.string.ATFlyRemoteCustomItem0))
        singleList.add(this.getString(R.string.ATFlyRemoteCustomItem3))
        singleList.add(this.getString(R.string.ATFlyRemoteCustomItem8))
        singleList.add(this.getString(R.string.ATFlyRemoteCustomItem6))
        if (isLite) {
            singleList.add(this.getString(R.string.ATFlyRemoteCustomItem9))
        }
        if (isLite || isNano) {
            singleList.add(this.getString(R.string.ATFlyRemoteCustomItem5))
        }
        if (isLite) {
            singleList.add(this.getString(R.string.ATFlyRemoteCustomItem7))
        }
        singleList.add(this.getString(R.string.ATFlyRemoteCustomItem4))
        singleList.add(this.getString(R.string.ATFlyRemoteCustomItem2))
    }


    /**
     * Each list is cleared before it is filled, so repeated calls do not duplicate entries.
     */
    override fun initDataSource() {
        mUnitList.clear()
        mUnitList.add(CheckItemBean(getString(R.string.ATSettingsGeneralMetricKmh)))
        mUnitList.add(CheckItemBean(getString(R.string.ATSettingsGeneralMetricMs)))
        mUnitList.add(CheckItemBean(getString(R.string.ATSettingsGeneralImperialMph)))
        mGimbalModeList.clear()
        mGimbalModeList.add(CheckItemBean(getString(R.string.ATHolderModeStable)))
        mGimbalModeList.add(CheckItemBean(getString(R.string.ATHolderModeFPV)))
        mGimbalTowards.clear()
        mGimbalTowards.add(CheckItemBean(getString(R.string.ATHolderTowardMid)))
        mGimbalTowards.add(CheckItemBean(getString(R.string.ATHolderTowardDown)))
        mJoystickModeStr.clear()
        mJoystickModeStr.add(getString(R.string.ATRockerModeUnited))
        mJoystickModeStr.add(getString(R.string.ATRockerModeChina))
        mJoystickModeStr.add(getString(R.string.ATRockerModeJapan))
        mCustomButtonsClickStr.clear()
        mCustomButtonsClickStr.add(getString(R.string.ATFlyRemoteCustomSingleClick))
        mCustomButtonsClickStr.add(getString(R.string.ATFlyRemoteCustomDoubleClick))
    }

    /**
     * onResume passes both arguments, so the default for hasAuxi is not used there. Both spinners
     * get the same singleList and are told apart only by their tag strings.
     */
    private fun resetCustomItems(hasAuxi: Boolean = true, isNano: Boolean) {
        resetCustomInit(hasAuxi, isNano)
        binding?.civCustomButtons?.setSingleDataAndListener(singleList, mCustomButtonsClickStr[0], this)
        binding?.civCustomButtons?.setDoubleDataAndListener(singleList, mCustomButtonsClickStr[1], this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any position other than 0..2 falls back to km/h, but the raw position is still stored.
        binding?.civUnit?.setCheckListAndListener(mUnitList) { _, position ->
            val unit: RemoteControllerParameterUnit = when (position) {
                0 -> RemoteControllerParameterUnit.METRIC_KM_H
                1 -> RemoteControllerParameterUnit.METRIC
                2 -> RemoteControllerParameterUnit.IMPERIAL
                else -> RemoteControllerParameterUnit.METRIC_KM_H
            }
            mPresenter.setRCLengthUnit(unit)
            // Stored as a string; onResume parses it back to the index with toInt.
            IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_SPEED_UNIT, "$position")
        }
        binding?.civSwitchScreens?.setOnSwitchListener(this)
        binding?.civGimbalMode?.setCheckListAndListener(mGimbalModeList) { _, position ->
            val mode: GimbalWorkMode = if (position == 0) GimbalWorkMode.STABILIZED else GimbalWorkMode.FPV
            // Not stored locally. The checked item is restored from the drone's answer in
            // onQueryGimbalWorkMode.
            mPresenter.setGimbalWorkMode(mode)
        }
        binding?.civAllowGimbalLookUp?.setOnSwitchListener(this)
        binding?.civGimbalAngle?.setCheckListAndListener(mGimbalTowards) { _, position ->
            mPresenter.setGimbalAngle(position == 0)
            // Read back in onResume and onGimbalAngleChange to re-check the same item.
            IxtetoStorageUtil.getInstance().setIntValue(StorageKey.KEY_GIMBAL_ANGLE, position)
        }
        binding?.civGearSetting?.setOnClickListener {
            // Returns early on rapid repeat clicks. The cast assumes the host activity is a
            // SettingActivity; any other host throws ClassCastException.
            if (ViewUtil.isFastClick()) return@setOnClickListener
            (activity as SettingActivity).addChildrenFragment(getString(R.string.ATGearSet), gearSettingFragment)
        }
        binding?.expSetting?.setOnClickListener {
            if (ViewUtil.isFastClick()) return@setOnClickListener
            (activity as SettingActivity).addChildrenFragment(getString(R.string.ATAlControlFeel), expSettingFragment)
        }

        // Gimbal calibration is enabled only while the camera reports IDLE. The collector runs on
        // the view's lifecycleScope, so it ends with the view, and the binding is reached only
        // through safe calls.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // 相机心跳
            DroneHeartbeatMonitor.cameraSystemStatus.collect { cameraWorkState ->
                binding?.civGimbalCal?.setEnabled(cameraWorkState == CameraWorkState.IDLE.value)
                binding?.civGimbalCal?.setItemEnable(cameraWorkState == CameraWorkState.IDLE.value)
            }
        }

        // The row click and its right-text click open the same screen.
        binding?.civJoystickMode?.setOnClickListener {
            JumpUtil.toActivity(
                requireContext(), JoystickModeActivity::class.java
            )
        }
        binding?.civJoystickMode?.setOnRightTextClickListener {
            JumpUtil.toActivity(
                requireContext(), JoystickModeActivity::class.java
            )
        }

        // No state check here. The collector above already disables this item unless the camera is
        // IDLE.
        binding?.civGimbalCal?.setOnClickListener {
            JumpUtil.toActivity(
                requireContext(), GimbalCalActivity::class.java
            )
        }

        // Unlike gimbal calibration, this path checks the camera state and flight state at click
        // time.
        binding?.civRemoteControlCal?.setOnClickListener {
            startRemoteControlCalActivity()
        }

        binding?.civGimbalFineTuning?.setOnClickListener {
            DroneActivity.jumpGimbalAdjust(requireActivity())
        }
        binding?.civGimbalFineTuning?.setOnRightTextClickListener {
            DroneActivity.jumpGimbalAdjust(requireActivity())
        }

        binding?.civChargePhone?.setOnSwitchListener(this)

        // 操作杆模式
        val joystickModeSelect = IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_JOYSTICK_MODE)
        // Clamps the stored mode into the list range. For example, 5 with 3 modes gives
        // min(2,5)=2, and -1 gives 0.
        val calRealMode = max(0, min((mJoystickModeStr.size - 1), joystickModeSelect))
        // With an empty list the clamp still yields 0, so this guard keeps the indexing from
        // throwing.
        if (mJoystickModeStr.isNotEmpty()) {
            binding?.civJoystickMode?.setRightText(mJoystickModeStr[calRealMode])
        }
    }

    /**
     * Opens calibration only while the camera reports IDLE. Otherwise the flying message takes
     * priority; e.g. not IDLE and flying shows ATFlyingCanotCalibration, not the shooting message.
     */
    private fun startRemoteControlCalActivity() {
        if (DroneHeartbeatMonitor.cameraSystemStatus.value != CameraWorkState.IDLE.value) {
            if (IxtetoCommonUtil.isDroneFly()) {
                showToast(getString(R.string.ATFlyingCanotCalibration))
                return
            }
            showToast(getString(R.string.ATSettingAirplayIsShooting))
            return
        }
        JumpUtil.toActivity(requireContext(), RemoteControlCalActivity::class.java)
    }

    override fun onResume() {
        super.onResume()

        val unitIndex =
            IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT).toInt()
        // The switch state is kept only in local storage; onSwitchCheck writes it.
        val screen = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_HOR_VER_SCREEN)
        val mangle = IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_GIMBAL_ANGLE)

        val customBtnClickIndex =
            IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_CUSTOM_BUTTON_CLICK)
        val customBtnDoubleClickIndex =
            IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_CUSTOM_BUTTON_DOUBLE_CLICK)
        // Both flags are false when there is no drone or no camera type. hasAuxi is passed as
        // isLite.
        val hasAuxi = DroneProxy.get().drone?.camera?.cameraType?.let { CameraTypeEnum.isLiteOnly(it) } ?: false
        val islightUseFullSize = DroneProxy.get().drone?.camera?.cameraType?.let { CameraTypeEnum.isNano(it) } ?: false

        // singleList must be rebuilt before the stored codes are resolved, because the positions
        // depend on the camera type.
        resetCustomItems(hasAuxi, islightUseFullSize)
        val size = singleList.size

        var customBtnClickSel = -1
        var customBtnDoubleClickSel = -1

        // For each label and code pair whose code matches a stored code, the label's position in
        // the current list is taken. indexOf gives -1 for a label not offered. For example, stored
        // code 6 (Item9) with a non-lite camera gives -1.
        customFnKeyInfo.forEach { (s, i) ->
            if (i == customBtnClickIndex) {
                customBtnClickSel = singleList.indexOf(s)
            }
            if (i == customBtnDoubleClickIndex) {
                customBtnDoubleClickSel = singleList.indexOf(s)
            }
        }

        // Out-of-range results, including the -1 above, fall back to position 0, the first label.
        if (customBtnClickSel >= size || customBtnClickSel < 0) {
            customBtnClickSel = 0
        }

        if (customBtnDoubleClickSel >= size || customBtnDoubleClickSel < 0) {
            customBtnDoubleClickSel = 0
        }
        binding?.civUnit?.setDefaultChecked(unitIndex)
        binding?.civSwitchScreens?.setSwitchChecked(screen)
        binding?.civGimbalAngle?.setDefaultChecked(mangle)
        binding?.civCustomButtons?.setDefaultSpinnerStr(singleList[customBtnClickSel], singleList[customBtnDoubleClickSel])
        // These requests reply through onQueryGimbalWorkMode, onGetGimbalLimitUpward,
        // onQueryRCCommandStickMode and onGetCustomKey. The last of these only logs.
        mPresenter.queryGimbalWorkMode()
        mPresenter.getGimbalLimitUpward()
        mPresenter.queryRCCommandStickMode() // 操作杆模式
        mPresenter.getCustomKey()

        val cameraType = DroneProxy.get().drone?.camera?.cameraType

        // With no camera type, the tip text keeps whatever it showed before.
        if (cameraType != null) {
            val str = if (CameraTypeEnum.isNano(cameraType)) {
                getString(R.string.ATHolderPerspectiveTip2)
            } else {
                getString(R.string.ATHolderPerspectiveTip)
            }
            binding?.civAllowGimbalLookUp?.setLeftContent(str)
        }

        activity?.let { IxtetoTracker.get().trackScreen(it, "sky_settings_event", "set_ctrl") }
    }

    /**
     * Dispatches by the view id of the switch that changed.
     */
    override fun onSwitchCheck(id: Int, isChecked: Boolean) {
        when (id) {
            R.id.civ_switch_screens -> {
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_HOR_VER_SCREEN, isChecked)
            }
            R.id.civ_allow_gimbal_look_up -> {
                // If the callback reports false, the switch is set back. For example, switching on
                // followed by a false result re-checks it off.
                mPresenter.setGimbalLimitUpward(isChecked) {
                    if (!it) {
                        binding?.civAllowGimbalLookUp?.setSwitchChecked(!isChecked)
                    }
                }
            }
            R.id.civ_charge_phone -> {
                // Only shows a toast; nothing is stored or sent.
                showToast(if (isChecked) "充电" else "不充电")
            }
        }
    }

    /**
     * Reads the label at position in singleList and then its code in customFnKeyInfo. For example,
     * in the non-lite list position 2 is Item8, so code 8 is stored. A label with no code stores
     * nothing.
     */
    override fun onSelectPosition(tag: String, position: Int) {
        IxtetoLog.d(this.TAG, "onSelectPosition -> tag=${tag} position=${position}")
        val customFnKey = customFnKeyInfo[singleList[position]]
        customFnKey?.let {
            IxtetoStorageUtil.getInstance().setIntValue(
                if (tag == mCustomButtonsClickStr[0]) StorageKey.KEY_CUSTOM_BUTTON_CLICK
                else StorageKey.KEY_CUSTOM_BUTTON_DOUBLE_CLICK,
                it
            )
        }
    }

    /**
     * Intentionally empty; right-text clicks are handled by per-view listeners.
     */
    override fun onRightClick(id: Int) {}

    /**
     * Set and query acknowledgements for the length unit are only logged; the view keeps the
     * user's choice.
     */
    override fun onSetRCLengthUnit(remoteControllerAckData: RemoteControllerAckData) {
        IxtetoLog.d(TAG, "onSetRCLengthUnit=$remoteControllerAckData")
    }

    override fun onQueryRCLengthUnit(remoteControllerAckData: RemoteControllerAckData) {
        IxtetoLog.d(TAG, "onQueryRCLengthUnit=$remoteControllerAckData")
    }

    override fun onSetGimbalWorkMode(gimbalCmdAckInfo: GimbalCmdAckInfo) {
        IxtetoLog.d(TAG, "onSetGimbalWorkMode=${gimbalCmdAckInfo}")
    }

    override fun onQueryGimbalWorkMode(gimbalCmdAckInfo: GimbalCmdAckInfo) {
        IxtetoLog.d(TAG, "onQueryGimbalWorkMode=${gimbalCmdAckInfo}")
        // Index 0 is used only when data[0] equals STABILIZED.g2. Anything else, including missing
        // data, selects FPV at index 1.
        binding?.civGimbalMode?.setDefaultChecked(if (gimbalCmdAckInfo?.data?.get(0)?.toInt() == GimbalWorkMode.STABILIZED.g2) 0 else 1)
    }

    override fun onGetGimbalLimitUpward(gimbalCmdAckInfo: GimbalCmdAckInfo) {
        IxtetoLog.d(TAG, "onGetGimbalLimitUpward=${gimbalCmdAckInfo}")
        // The switch is on only when data[0] is 1.
        binding?.civAllowGimbalLookUp?.setSwitchChecked(gimbalCmdAckInfo?.data?.get(0)?.toInt() == 1)
    }

    override fun onQueryRCCommandStickMode(mode: Int) {
        if (mJoystickModeStr.isEmpty()) return
        // Clamps the reported mode; e.g. -1 becomes 0, and 7 with 3 modes becomes 2. The clamped
        // value is stored so onViewCreated shows it next time.
        val calRealMode = min((mJoystickModeStr.size - 1), max(mode, 0))
        IxtetoLog.d(TAG, "onQueryRCCommandStickMode=${mode},real:$calRealMode")
        IxtetoStorageUtil.getInstance()
            .setIntValue(StorageKey.KEY_JOYSTICK_MODE, calRealMode)
        binding?.civJoystickMode?.setRightText(mJoystickModeStr[calRealMode])
    }

    override fun onGetCustomKey(keyInfo: CustomKeyInfo) {
        IxtetoLog.d(TAG, "onGetCustomKey=$keyInfo")
    }

    override fun onSreenDirectionChange() {
        // Syncs the switch from storage after the screen direction value changes elsewhere.
        val screen = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_HOR_VER_SCREEN)
        binding?.civSwitchScreens?.setSwitchChecked(screen)
    }

    override fun onGimbalAngleChange() {
        // Syncs the checked item from storage in the same way.
        binding?.civGimbalAngle?.setDefaultChecked(
            IxtetoStorageUtil.getInstance().getIntValue(
                StorageKey.KEY_GIMBAL_ANGLE
            )
        )
    }

    override fun onFailure(error: IxtetoError?) {
        // Failures are only logged; checked items are not rolled back here.
        IxtetoLog.d(TAG, "onFailure=${error?.errorCode}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here turns view updates from late presenter callbacks into no-ops.
        binding = null
    }

    override fun onScheduled() {
        // Forwarded only to the gear settings child.
        gearSettingFragment.onScheduled()
    }
}
