/*
 * Shows battery details and alarm thresholds for the connected drone and lets the user change
 * them, with reads and writes going through BatteryInfoPresenter. Cached values from
 * IxtetoStorageUtil fill the views first. Once the remote reports a connection, the fragment
 * subscribes to flight-controller state and asks the presenter for fresh values. The presenter's
 * callbacks then update the views and rewrite the same storage keys, so the cache follows the
 * drone. Live state arrives through onUpdate and is posted to the UI thread, and every view access
 * is null-safe because the binding is cleared in onDestroy.
 */
package com.ixteto.autelsky.setting.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentBatteryInfoBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.setting.base.OrientationSettingFragment
import com.ixteto.autelsky.setting.presenter.BatteryInfoPresenter
import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.widget.DoubleThumbBar

class BatteryInfoFragment : OrientationSettingFragment(),
    FlyControllerState.StateUpdateListener,
    IDroneProxy.DroneConnectListener,
    BatteryInfoPresenter.BatteryInfoView {

    /**
     * Set in onCreateView and cleared in onDestroy, so any callback that arrives after destruction
     * does nothing through the safe calls.
     */
    private var binding: FragmentBatteryInfoBinding? = null

    private lateinit var presenter: BatteryInfoPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentBatteryInfoBinding.inflate(inflater, container, false)
        // A new presenter is made for each view inflation, and onRemoterChanged relies on it
        // already existing when it fires.
        presenter = BatteryInfoPresenter(this)
        return binding!!.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Asks the seek bar to redraw after the configuration change, then picks the background
        // that matches the new orientation.
        binding?.batterySeekBar?.postInvalidate()
        checkOrientation()
    }

    private fun checkOrientation() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding?.barLayout?.setBackgroundResource(R.drawable.selector_list_item)
        } else {
            binding?.barLayout?.setBackgroundResource(R.drawable.selector_list_item_1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored thresholds are floats but the bar takes whole numbers, so toInt drops the
        // fraction (25.7 becomes 25).
        val criticalBatteryWarning =
            IxtetoStorageUtil.getInstance().getFloatValue(StorageKey.KEY_CRITICAL_BATTERY_WARNING)
        val lowBatteryWarning =
            IxtetoStorageUtil.getInstance().getFloatValue(StorageKey.KEY_LOW_BATTERY_WARNING)
        val batteryProtect = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_BATTERY_PROTECT)
        binding?.civBatteryProtection?.setSwitchChecked(batteryProtect)
        // The first thumb edits the critical threshold and the secondary thumb edits the low
        // threshold; each move is sent to the presenter as a float.
        binding?.batterySeekBar?.setOnProgressListener(criticalBatteryWarning.toInt(), lowBatteryWarning.toInt(),
            object : DoubleThumbBar.OnProgressListener {
                override fun onSecondaryProgress(progress: Int) {
                    presenter.setLowBatteryWarning(progress.toFloat())
                }

                override fun onFirstProgress(progress: Int) {
                    presenter.setCriticalBatteryWarning(progress.toFloat())
                }

            })
        // The stored protection flag changes only after the presenter reports a result, so storage
        // never holds a value the drone rejected.
        binding?.civBatteryProtection?.setOnSwitchListener { _, isChecked ->
            presenter.setBatteryDisCharge(isChecked ) {
                // On failure, revert the switch; on success, persist the new state
                if (!it) {
                    binding?.civBatteryProtection?.setSwitchChecked(!isChecked)
                } else {
                    IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_BATTERY_PROTECT, isChecked)
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()
        checkOrientation()
        // Screen tracking runs only while the fragment is attached to an activity.
        activity?.let { IxtetoTracker.get().trackScreen(it,"sky_settings_event", "set_safety_battery") }
    }

    override fun onUpdate(state: FlyControllerState) {
        // Posts the update to the UI thread because the views must be changed there; if there is
        // no activity, the update is dropped.
        activity?.runOnUiThread {
            binding?.civBatteryTemp?.setRightText(TransformUtils.ctoF(state.batteryInfo?.temperature))
            // Shows the battery's error field followed by a percent sign.
            binding?.civBatteryHealth?.setRightText("${state.batteryInfo?.error}%")
            //电池状态温度显示
            binding?.civBatteryTemp?.setLeftContent(getString(R.string.ATFlyBatteryTempTip3))
            if (state.batteryInfo?.isUnderTemperatureForDischarge2 == true) {
                binding?.civBatteryTemp?.setLeftContent(getString(R.string.ATFlyBatteryTempTip1))

            }
            if (state.batteryInfo?.isUnderTemperatureForDischarge == true) {
                binding?.civBatteryTemp?.setLeftContent(getString(R.string.ATFlyBatteryTempTip2))

            }
            if (state.batteryInfo?.isOverTemperatureForDischarge == true) {
                binding?.civBatteryTemp?.setLeftContent(getString(R.string.ATFlyBatteryTempTip4))

            }
            if (state.batteryInfo?.isOverTemperatureForCharge2 == true) {
                binding?.civBatteryTemp?.setLeftContent(getString(R.string.ATFlyBatteryTempTip5))

            }
            //电池电压显示
            if (state.batteryInfo?.isCellVoltageExceptional == true) {
                binding?.civBatteryTemp?.setLeftContent("${getString(R.string.ATFlyRiskBatteryVoltageDiff)}，${getString(R.string.ATFlyRiskBatteryVoltageDiffDetail)}。")

            }
        }
    }


    override fun onRemoterChanged(connected: Boolean) {
        IxtetoLog.i("BatteryRequest", "connected=$connected")
        if (connected) {
            // Starts the live state updates that reach onUpdate; the matching removal is in
            // onDestroy.
            DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(this)
            presenter.queryBatteryInfo()
            presenter.queryLowBatteryWarning()
            presenter.queryCriticalBatteryWarning()
        }
    }

    override fun onCriticalBatteryWarning(value: Float) {
        binding?.batterySeekBar?.setFirstProgress(value.toInt())
        IxtetoStorageUtil.getInstance().setFloatValue(StorageKey.KEY_CRITICAL_BATTERY_WARNING, value)
    }

    override fun onLowBatteryWarning(value: Float) {
        binding?.batterySeekBar?.setSecondaryProgress(value.toInt())
        IxtetoStorageUtil.getInstance().setFloatValue(StorageKey.KEY_LOW_BATTERY_WARNING, value)
    }

    override fun onBatteryInfo(info: BatteryInfo) {
        IxtetoLog.d(TAG, "onBatteryInfo -> $info")
        binding?.civNumberOfDischarges?.setRightText("${info.loopTimes}")
        // The switch is on only when dischargeDays is above 1, so 1 turns it off and 2 turns it
        // on. The stored flag is set to the same result.
        binding?.civBatteryProtection?.setSwitchChecked(info.dischargeDays > 1)
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_BATTERY_PROTECT, info.dischargeDays > 1)
    }

    override fun onFailure(error: IxtetoError?) {
        IxtetoLog.w(TAG, "error ： ${error?.desc}")
    }

    override fun onDestroy() {
        super.onDestroy()
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
        binding = null
    }

}
