/*
 * Links remote-controller custom-button presses to app actions, with one listener per function
 * index. bindKeyMap reads the stored single-click and double-click function indices and registers
 * a listener only if funIdx matches one of them. That listener reacts only to FUNA button events,
 * and it runs the caller's block only when checkEnable allows it for the press type and the
 * current flight state. Each listener is kept in mBindRecord under its funIdx, so that
 * unBindKeyMap and clearBindKeyMap can later unregister it from the remote's manager.
 */
package com.ixteto.autelsky.setting.util

import android.util.SparseArray

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.flight.data.ARMWarning
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RcButtonClickType
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog

object RemoteKeyMap {
    private const val TAG = "RemoteKeyMap"

    /**
     * Function indices that are compared against the values stored for the custom-button click and
     * double-click settings; checkEnable decides for each index whether it may run.
     */
    const val KEY_MAP_IDX_AE = 1
    const val KEY_MAP_IDX_GIMBAL = 2
    const val KEY_MAP_IDX_FPV = 3
    const val KEY_MAP_IDX_GEAR = 4
    const val KEY_MAP_IDX_LOOK = 5
    const val KEY_MAP_CAMERA_ACTION = 6
    const val KEY_MAP_IDX_ORIENTATION = 7
    const val KEY_MAP_IDX_SWITCH = 8

    /**
     * Listener for each bound function index; put replaces any earlier entry stored under the same
     * key.
     */
    private val mBindRecord = SparseArray<CallbackWithOneParam<CustomBtnMsgInfo>>()

    /**
     * Returns true only when the press type matches the slot the function is assigned to. For
     * example, if funIdx 2 is stored as the double-click setting, a SHORT_PRESS with funIdx 2
     * returns false before any flight state is read.
     */
    private fun checkEnable(type: RcButtonClickType, funIdx: Int, singleKeyThd: Int, doubleKeyThd: Int): Boolean {
        if ((RcButtonClickType.SHORT_PRESS == type && funIdx == singleKeyThd) || (RcButtonClickType.DOUBLE_PRESS == type && funIdx == doubleKeyThd)) {
            // With no drone or no flight-controller state, nothing is enabled.
            val state = DroneProxy.get().getDrone()?.flightController?.state ?: return false
            val flyMode = state.flyMode
            IxtetoLog.d(TAG, "RemoteKeyBind checkEnable fun:$funIdx,flyMode:$flyMode")
            return when (funIdx) {
                // Gimbal is blocked while any mission runs, whereas the next group is blocked only
                // during a delay-shot mission.
                KEY_MAP_IDX_GIMBAL -> !FlyMode.isRunningMission(flyMode)

                KEY_MAP_IDX_AE, KEY_MAP_IDX_FPV, KEY_MAP_IDX_LOOK ->
                    !FlyMode.isRunningDelayShotMission(flyMode)

                // Gear is refused during a delay-shot mission and also while the beginner no-GPS
                // arm warning is active.
                KEY_MAP_IDX_GEAR -> {
                    if (FlyMode.isRunningDelayShotMission(flyMode)) {
                        return false
                    }
                    ARMWarning.BEGINNER_NO_GPS != state.armWaring
                }

                // These indices are always allowed once the press type matches.
                KEY_MAP_CAMERA_ACTION, KEY_MAP_IDX_ORIENTATION, KEY_MAP_IDX_SWITCH -> true
                else -> false
            }
        }
        return false
    }

    fun bindKeyMap(funIdx: Int, block: () -> Unit) {
        // If funIdx is assigned to neither slot, the method returns without creating or recording
        // any listener.
        val singleKeyThd = IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_CUSTOM_BUTTON_CLICK)
        val doubleKeyThd = IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_CUSTOM_BUTTON_DOUBLE_CLICK)
        if (singleKeyThd != funIdx && doubleKeyThd != funIdx) {
            return
        }
        object : CallbackWithOneParam<CustomBtnMsgInfo> {
            override fun onSuccess(data: CustomBtnMsgInfo) {
                // Events from other custom buttons are ignored.
                if (data.customBtnKeyEnum == CustomBtnKeyEnum.FUNA) {
                    if (checkEnable(data.rcButtonClickType, funIdx, singleKeyThd, doubleKeyThd)) {
                        block()
                    }
                }
            }

            /**
             * Listener failures are ignored.
             */
            override fun onFailure(ixtetoError: IxtetoError) {
            }

        }.also {
            // The listener is recorded even when no remote manager is reachable, so unBindKeyMap
            // can still drop the record.
            mBindRecord.put(funIdx, it)

            DroneProxy.get().getDrone()?.getRemoteController()?.remoterManager?.registerCustomBtnMsgListener(it)
        }
    }

    /**
     * Does nothing when no listener is recorded for funIdx.
     */
    fun unBindKeyMap(funIdx: Int) {
        mBindRecord.get(funIdx)?.also {
            DroneProxy.get().getDrone()?.getRemoteController()?.remoterManager?.unRegisterCustomBtnMsgListener(it)
            mBindRecord.remove(funIdx)
        }
    }

    /**
     * If no remote manager is reachable, the records are left in place.
     */
    fun clearBindKeyMap() {
        DroneProxy.get().getDrone()?.getRemoteController()?.remoterManager?.also { remoterManager ->
            val size = mBindRecord.size()
            for (i in 0 until size) {
                val it = mBindRecord.valueAt(i)
                remoterManager.unRegisterCustomBtnMsgListener(it)
            }
            mBindRecord.clear()
        }
    }

}
