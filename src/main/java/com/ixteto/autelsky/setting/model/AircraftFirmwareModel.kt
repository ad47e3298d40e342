/*
 * Reads the aircraft's component firmware info through the DSP upgrade manager; when DroneProxy
 * reports no connection, it fails the callback with COMMON_DISCONNECTED and sends no request.
 */
package com.ixteto.autelsky.setting.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class AircraftFirmwareModel : IModel{

    /**
     * 获取当前的飞机版本
     */
    fun getDeviceFirmwareInfo(callback:CallbackWithOneParam<ComponentInfo>){
        if (DroneProxy.get().isConnect()){
            DroneProxy.get().drone?.dspController?.upgradeManager?.getDeviceFirmwareInfo(callback)
        }else{
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }
}
