/*
 * Wraps image-transmission settings. Channel and bandwidth go through the DSP signal change
 * manager, and the video transfer mode goes through the realtime DSP module. The WiFi transmit
 * flag is read from the visual controller's heartbeat state. The asynchronous calls check the
 * connection first and report COMMON_DISCONNECTED, through onFailure or, for the no-param
 * callback, through onResult. The WiFi flag is read synchronously and sends no request.
 */
package com.ixteto.autelsky.setting.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.SetBandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.realtime.TransfMode
import com.ixteto.drone.sdk.expose.module.realtime.TransferModeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class DisplayModel : IModel {

    /**
     * 设置信道与带宽
     */
    fun setBandModeWidthInfo(
        setBandModeWidthInfo: SetBandModeWidthInfo,
        callback: CallbackWithOneParam<BandModeWidthInfo>
    ) {
        if (DroneProxy.get().isConnect()) {
            // The requested channel and bandwidth travel together as one SetBandModeWidthInfo. The
            // callback is typed for BandModeWidthInfo, which is a different type from the request.
            DroneProxy.get().drone?.dspController?.signalChangeManager?.setBandModeWidthInfo(
                setBandModeWidthInfo,
                callback
            )
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 获取视频通道模式
     */
    fun getAuVideoTransferMode(callback: CallbackWithOneParam<TransfMode>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.realtimeDsp?.getAuVideoTransferMode(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 设置视频通道模式
     */
    fun setAuVideoTransferMode(
        mode: TransferModeEnum,
        callback: CallbackWithNoParam
    ) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.realtimeDsp?.setAuVideoTransferMode(
                mode,
                callback
            )
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 从视觉心跳中读取 WiFi 图传开关，未连接或数据缺失时为 false
     */
    fun getWifiTransmitStatus(): Boolean {
        if (DroneProxy.get().isConnect()) {
            // A null anywhere along the chain from drone to WiFi key flag collapses to false, so a
            // missing value reads the same as disabled.
            return DroneProxy.get().drone?.flightController?.getVisualController()?.getState()?.getVisualHeartInfo()?.getWifiKeyEnabled() ?: false
        } else {
            return false
        }
    }
}
