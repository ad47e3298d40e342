package com.ixteto.autelsky.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentAdvancedSettingsBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.bean.CheckItemBean
import com.ixteto.component.base.BaseFragment
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum
import com.ixteto.drone.sdk.expose.module.flight.data.AuxiliaryLedState
import com.ixteto.drone.sdk.expose.module.flight.data.LedPilotLamp
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.view.CommonItemView

/**
 * Advanced safety settings (a child page of Safety): ATTI mode, the arm LEDs, the downward fill
 * light, the RC-lost action and the obstacle avoidance switches. Each drone setting is sent to the
 * drone and the row is put back when the drone refuses it; the obstacle sounds switch is stored.
 */
class AdvancedSettingsFragment : BaseFragment(), CommonItemView.SwitchListener {

    private var binding: FragmentAdvancedSettingsBinding? = null

    /** Set once the ATTI warning is confirmed, so the dialog's dismiss keeps the switch. */
    var isAllowAtti = false
    var attiSwitch: CommonItemView? = null
    var headLedSwitch: CommonItemView? = null
    var rearLedSwitch: CommonItemView? = null
    var mLostAction: CommonItemView? = null
    lateinit var mDownwardLookingFillLight: CommonItemView

    /** Fill-light choices, in the order of the AuxiliaryLedState values. */
    lateinit var spinnerList: List<String>
    var currentVisualLedState = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentAdvancedSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        attiSwitch = binding.civAtti
        headLedSwitch = binding.civHeadLedIndicator
        rearLedSwitch = binding.civRearLedIndicator
        mLostAction = binding.civPlaneLost
        mDownwardLookingFillLight = binding.civDownwardLookingFillLight
        // The SDK has one command for the arm lamps and none for a speed limit here, so those rows
        // stay hidden.
        binding.civRearLedIndicator.visibility = View.GONE
        binding.civSpeed.visibility = View.GONE

        binding.civAtti.setOnSwitchListener(this)
        binding.civHeadLedIndicator.setOnSwitchListener(this)
        binding.civObstacleAvoidanceSystem.setOnSwitchListener(this)
        binding.civObstacleSounds.setOnSwitchListener(this)
        binding.civObstacleSounds.setSwitchChecked(
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_OBSTACLE_SOUNDS, true))

        spinnerList = listOf(getString(R.string.ATClose), getString(R.string.ATAdvancedFillLightOn),
            getString(R.string.ATAdvancedFillLightFlash1), getString(R.string.ATAdvancedFillLightFlash2))
        mDownwardLookingFillLight.setSpinnerDataAndListener(spinnerList, spinnerList[0]) { _, position ->
            setFillLight(position)
        }

        // Position 0 is return home (value 1), position 1 hovering (value 2).
        binding.civPlaneLost.setCheckListAndListener(arrayListOf(
            CheckItemBean(getString(R.string.ATGoHome)), CheckItemBean(getString(R.string.ATHover))
        )) { _, position -> setLostAction(RCLostActionEnum.find(position + 1)) }

        refreshFromDrone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun flyController(): FlyController? =
        if (DroneProxy.get().isConnect) DroneProxy.get().drone?.getFlightController() else null

    /** Shows the drone's current values; rows keep their defaults while no drone is connected. */
    private fun refreshFromDrone() {
        val controller = flyController() ?: return
        controller.getFlySetting().queryAttiMode(object : CallbackWithOneParam<Boolean> {
            override fun onSuccess(data: Boolean) {
                activity?.runOnUiThread { attiSwitch?.setSwitchChecked(data) }
            }

            override fun onFailure(error: IxtetoError?) {}
        })
        controller.getFlySetting().queryRcLostAction(object : CallbackWithOneParam<RCLostActionEnum> {
            override fun onSuccess(data: RCLostActionEnum) {
                activity?.runOnUiThread { refreshLostAction(data) }
            }

            override fun onFailure(error: IxtetoError?) {}
        })
        headLedSwitch?.setSwitchChecked(controller.getState().ledPilotLamp == LedPilotLamp.ON)
        controller.getVisualController().getState().visualHeartInfo?.let {
            binding?.civObstacleAvoidanceSystem?.setSwitchChecked(it.isAvoidanceEnable)
            if (it.visualLedState != AuxiliaryLedState.UNKNOWN) {
                currentVisualLedState = it.visualLedState.value
                refreshVisualLedSpinner()
            }
        }
    }

    override fun onSwitchCheck(id: Int, isCheck: Boolean) {
        when (id) {
            R.id.civ_atti -> {
                if (isCheck) {
                    isAllowAtti = false
                    CommonDialog.Builder(activity)
                        .setContentText(getString(R.string.ATAdvancedAttiTip))
                        .setOnDialogListener(AttiModeDialogListener(this, isCheck))
                        .build()
                        .show()
                } else {
                    setAttiMode(false)
                }
            }
            R.id.civ_head_led_indicator -> setHeadLed(isCheck)
            R.id.civ_obstacle_avoidance_system -> setAvoidance(isCheck)
            R.id.civ_obstacle_sounds ->
                IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_OBSTACLE_SOUNDS, isCheck)
        }
    }

    fun setAttiMode(enable: Boolean) {
        val setting = flyController()?.getFlySetting()
        if (setting == null) {
            fail { attiSwitch?.setSwitchChecked(!enable) }
            return
        }
        setting.switchAttiMode(enable, object : CallbackWithOneParam<Boolean> {
            override fun onSuccess(data: Boolean) {
                activity?.runOnUiThread { attiSwitch?.setSwitchChecked(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                fail { attiSwitch?.setSwitchChecked(!enable) }
            }
        })
    }

    private fun setHeadLed(on: Boolean) {
        val controller = flyController()
        if (controller == null) {
            fail { refreshHeadLedSwitch() }
            return
        }
        controller.controlLedPilotLamp(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) fail { refreshHeadLedSwitch() }
            }
        }, if (on) LedPilotLamp.ON else LedPilotLamp.OFF)
    }

    private fun setFillLight(position: Int) {
        val setting = flyController()?.getVisualController()?.getSetting()
        if (setting == null) {
            fail { refreshVisualLedSpinner() }
            return
        }
        setting.setVisualSettingParams(VisualSettingSwitchblade.VISUAL_BOTTOM_LED.cmdValue, position,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    if (code == IxtetoError.NORMAL) currentVisualLedState = position
                    else fail { refreshVisualLedSpinner() }
                }
            })
    }

    private fun setLostAction(action: RCLostActionEnum) {
        val setting = flyController()?.getFlySetting()
        if (setting == null) {
            fail { mLostAction?.clearChecked() }
            return
        }
        setting.setRcLostAction(action, object : CallbackWithOneParam<RCLostActionEnum> {
            override fun onSuccess(data: RCLostActionEnum) {
                activity?.runOnUiThread { refreshLostAction(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                fail { mLostAction?.clearChecked() }
            }
        })
    }

    private fun setAvoidance(enable: Boolean) {
        val setting = flyController()?.getVisualController()?.getSetting()
        if (setting == null) {
            fail { binding?.civObstacleAvoidanceSystem?.setSwitchChecked(!enable) }
            return
        }
        setting.setVisualSettingSwitchblade(VisualSettingSwitchblade.AVOIDANCE_SYSTEM.cmdValue, enable,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    if (code != IxtetoError.NORMAL)
                        fail { binding?.civObstacleAvoidanceSystem?.setSwitchChecked(!enable) }
                }
            })
    }

    /** Puts the row back on the UI thread and tells the user that the setting failed. */
    private fun fail(restore: () -> Unit) {
        activity?.runOnUiThread {
            restore()
            IxtetoToastUtil.showShortToast(R.string.setting_failed)
        }
    }
}
