/*
 * Puts connection checks in front of the drone SDK's pairing calls. Match-status listener
 * registration and aircraft binding use the DSP controller manager and are gated by isConnectRC.
 * Starting RC binding and querying its mode use the remoter manager and are gated by isConnect.
 * Calls that take a callback report COMMON_DISCONNECTED to it when their check fails.
 */
package com.ixteto.autelsky.pair.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.MatchStatusReportListener
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class BtnPairModel : IModel {
    /**
     * Registration is skipped silently when isConnectRC is false, so no reports arrive and no
     * error is raised.
     */
    fun registerMatchStatusReportListener(listener: MatchStatusReportListener) {
        if (DroneProxy.get().isConnectRC()) {
            DroneProxy.get().drone?.dspController?.dspControllerManager?.registerMatchStatusReportListener(
                listener
            )
        }
    }

    /**
     * This uses the same gate, so nothing is unregistered while isConnectRC is false.
     */
    fun unRegisterMatchStatusReportListener(listener: MatchStatusReportListener) {
        if (DroneProxy.get().isConnectRC()) {
            DroneProxy.get().drone?.dspController?.dspControllerManager?.unRegisterMatchStatusReportListener(
                listener
            )
        }
    }

    fun bingAircraftToRemote(
        airRemoteBindingInfo: AirRemoteBindingInfo,
        callback: CallbackWithNoParam?
    ) {
        // If any link in the drone chain is null, the bind request is skipped and the callback is
        // never called.
        if (DroneProxy.get().isConnectRC()) {
            // The firmware cache is cleared right after the bind request without waiting for its
            // callback, so it runs whatever result code comes back.
            DroneProxy.get().drone?.dspController?.dspControllerManager?.bingAircraftToRemote(
                airRemoteBindingInfo,
                callback
            )
            //清除固件缓存
            DroneProxy.get().drone?.firmwareController?.clearCacheFirmware()
        } else {
            callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    //开始遥控器对码
    fun startRCBinding(callback: CallbackWithOneParam<RemoteControllerAckData>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.remoteController?.remoterManager?.startRCBinding(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    //查询遥控器对码模式
    fun queryRCBindMode(callback: CallbackWithOneParam<RemoteControllerAckData>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.remoteController?.remoterManager?.queryRCBindMode(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }
}
