/*
 * Manages flight gear modes and their per-gear parameters through the drone's flight controller.
 * Resetting and reading all gear parameters call the flight controller directly. Setting one
 * parameter or switching the active gear goes through its fly settings instead. Every method
 * checks the connection first. The three parameter methods report COMMAND_FAILED when
 * disconnected, but switching the gear reports COMMON_DISCONNECTED.
 */
package com.ixteto.autelsky.setting.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.flight.common.CommodAckInfo
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.GearParamEnum
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class GearSettingModel : IModel {

    /**
     * 重置所有参数到出厂设置
     */
    fun resetAllGearParam(callback: CallbackWithOneParam<CommodAckInfo>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone
                ?.flightController?.resetAllGearParam(callback)
        } else {
            callback.onFailure(IxtetoError.COMMAND_FAILED)
        }
    }

    /**
     * 获取所有档位的参数
     */
    fun getAllGearParam(callback: CallbackWithOneParam<AllGearParam>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone
                ?.flightController?.getAllGearParam(callback)
        } else {
            callback.onFailure(IxtetoError.COMMAND_FAILED)
        }
    }

    /**
     * 设置档位的参数
     */
    fun setGearParam(
        gearMode: GearModeEnum, param: GearParamEnum,
        value: Int, callback: CallbackWithOneParam<Int>?
    ) {
        // The callback is nullable, so a caller may set a parameter without waiting for a result.
        // With a null callback, a disconnected call simply returns.
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.flightController?.flySetting
                ?.setGearParam(gearMode, param, value, callback)
        } else {
            callback?.onFailure(IxtetoError.COMMAND_FAILED)
        }
    }

    /**
     * Switches the active gear mode. Unlike the other methods here, its disconnected failure is
     * COMMON_DISCONNECTED, so handling keyed on COMMAND_FAILED will not catch it.
     */
    fun setFlightControlGear(
        gearMode: GearModeEnum, callback: CallbackWithOneParam<GearModeEnum>
    ) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.flightController?.flySetting?.setFlightControlGear(gearMode, callback)
        } else{
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }
}
