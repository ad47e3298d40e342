/*
 * Wraps drone SDK reads and settings for flight, battery, visual avoidance, gear and SD card
 * behind a connection check, answering every request through a callback. Each call looks up the
 * drone again through DroneProxy, and nothing is cached here. Without a connection, one-value
 * callbacks get onFailure and no-value callbacks get onResult, both with COMMON_DISCONNECTED. The
 * two state properties skip that check and simply return null when any link is missing.
 */
package com.ixteto.autelsky.main.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class BarModel : IModel {
    /**
     * Resolves the drone on every call, so a drone that has been swapped or dropped is seen at
     * once. Returns null when there is no drone.
     */
    private fun getFlyController(): FlyController? {
        val drone = DroneProxy.get().drone
        return drone?.flightController
    }

    fun queryLowBatteryWarning(callback: CallbackWithOneParam<Float>) {
        if (DroneProxy.get().isConnect) {
            DroneProxy.get().drone?.flightController?.flySetting?.queryLowBatteryWarning(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Answers synchronously with the live state object rather than a query result. Being connected
     * while any link in the chain is null is reported as COMMAND_FAILED, not as disconnected.
     */
    fun loadBatteryAndEndurance(callbackWithOneParam: CallbackWithOneParam<FlyControllerState>) {
        if (DroneProxy.get().isConnect) {
            val droneState = DroneProxy.get().drone?.flightController?.state
            if (droneState == null) {
                callbackWithOneParam.onFailure(IxtetoError.COMMAND_FAILED)
            } else {
                callbackWithOneParam.onSuccess(droneState!!)
            }
        } else {
            callbackWithOneParam.onFailure(IxtetoError.COMMON_DISCONNECTED);
        }
    }

    fun queryCriticalBatteryWarning(callbackWithOneParam: CallbackWithOneParam<Float>) {
        if (DroneProxy.get().isConnect) {
            DroneProxy.get().drone?.flightController?.flySetting?.queryCriticalBatteryWarning(callbackWithOneParam)
        } else {
            callbackWithOneParam.onFailure(IxtetoError.COMMON_DISCONNECTED);
        }
    }

    fun loadVisualState(callbackWithOneParam: CallbackWithOneParam<VisualState>) {
        if (DroneProxy.get().isConnect) {
            val velState = DroneProxy.get().drone
                ?.flightController
                ?.visualController
                ?.state
            if (velState == null) {
                callbackWithOneParam.onFailure(IxtetoError.COMMAND_FAILED);
            } else {
                callbackWithOneParam.onSuccess(velState!!)
            }
        } else {
            callbackWithOneParam.onFailure(IxtetoError.COMMON_DISCONNECTED);
        }
    }

    /**
     * Failures travel through onResult with an error, and success is left to the SDK call to
     * report.
     */
    fun setVisualSwitch(enable: Boolean, callbackWithNoParam: CallbackWithNoParam) {
        if (DroneProxy.get().isConnect) {
            val visualControllerSetting = DroneProxy.get().drone
                ?.flightController
                ?.visualController
                ?.setting
            if (visualControllerSetting == null) {
                callbackWithNoParam.onResult(IxtetoError.COMMAND_FAILED);
            } else {
                // Only the avoidance-system switch is toggled here; its cmdValue is the key the
                // SDK expects.
                val switchItem = VisualSettingSwitchblade.AVOIDANCE_SYSTEM.cmdValue
                visualControllerSetting!!.setVisualSettingSwitchblade(switchItem, enable, callbackWithNoParam)
            }
        } else {
            callbackWithNoParam.onResult(IxtetoError.COMMON_DISCONNECTED);
        }
    }

    fun queryNewModel(callbackWithOneParam: CallbackWithOneParam<BeginnerMode>) {
        if (DroneProxy.get().isConnect) {
            val controller = getFlyController()
            controller?.flySetting?.queryNewUserMode(callbackWithOneParam)
        } else {
            callbackWithOneParam.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun queryCurrentGear(callbackWithOneParam: CallbackWithOneParam<AllGearParam>) {
        if (DroneProxy.get().isConnect) {
            val controller = getFlyController()
            controller?.getAllGearParam(callbackWithOneParam)
        } else {
            callbackWithOneParam.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Uses the same DroneProxy.isConnect check as the other methods, through the isConnect helper.
     */
    fun setFlightControlGear(gearMode: GearModeEnum, callback: CallbackWithOneParam<GearModeEnum>) {
        if (isConnect()) {
            getFlyController()?.flySetting?.setFlightControlGear(gearMode, callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    private fun isConnect() = DroneProxy.get().isConnect

    /**
     * Reads live state without a connection check, so callers must handle null when there is no
     * drone, flight controller or state.
     */
    val flyState: FlyControllerState?
        get() = DroneProxy.get().drone?.flightController?.state

    val visualState: VisualState?
        get() = DroneProxy.get().drone?.flightController?.visualController?.state

    /**
     * Gated on the camera link rather than the flight link, because the SD card is reached through
     * the camera's store-device manager.
     */
    fun getSDCardStatus(callback: CallbackWithOneParam<SDCardStatus>) {
        if (DroneProxy.get().isConnectCamera) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.storeDeviceManager?.getSDCardStatus(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }
}
