/*
 * Reads and writes battery settings through the drone held by DroneProxy. Battery info and the
 * charge/discharge setting go to the battery module. The low and critical warning thresholds go to
 * the flight controller's fly settings instead. Every method checks the connection first. When
 * disconnected, one-param callbacks get onFailure and the no-param callback gets onResult, each
 * with COMMON_DISCONNECTED.
 */
package com.ixteto.autelsky.setting.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class BatteryModel : IModel {

    /**
     * 获取电池信息
     */
    fun queryBatteryInfo(callback: CallbackWithOneParam<BatteryInfo>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.battery?.queryBatteryInfo(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 设置电池充放电 状态
     */
    fun setBatteryDisCharge(isClose: Boolean, callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnect()) {
            // The flag is sent as a number: isClose true sends 6, and false sends 0.
            val batteryDisCharge = if (isClose) 6 else 0
            DroneProxy.get().drone?.battery?.setBatteryDisCharge(
                batteryDisCharge,
                callback
            )
        } else {
            // The no-param callback receives the disconnect error through onResult, not onFailure.
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    /**
     * 获取低电量警告
     */
    fun queryLowBatteryWarning(callback: CallbackWithOneParam<Float>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.flightController?.getFlySetting()
                ?.queryLowBatteryWarning(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }

    }

    /**
     * 获取严重低电量警告
     */
    fun queryCriticalBatteryWarning(callback: CallbackWithOneParam<Float>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.flightController?.getFlySetting()
                ?.queryCriticalBatteryWarning(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }

    }

    /**
     * 设置严重低电量警告的值
     */
    fun setCriticalBatteryWarning(value: Float, callback: CallbackWithOneParam<Float>) {
        // The value is forwarded unchanged, with no range check in this method. The callback is
        // typed for a Float result.
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.flightController?.getFlySetting()
                ?.setCriticalBatteryWarning(value, callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 设置低电量警告的值
     */
    fun setLowBatteryWarning(value: Float, callback: CallbackWithOneParam<Float>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.flightController?.getFlySetting()
                ?.setLowBatteryWarning(value, callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

}
