/*
 * Serves the About settings screen by passing firmware and product queries to the drone held by
 * DroneProxy and returning results through SDK callbacks. The firmware-info read checks the
 * connection first and fails with COMMON_DISCONNECTED. The two OTA checks skip that connection
 * check and fall back to COMMAND_FAILED. The product type is read synchronously and defaults to
 * UNKNOWN.
 */
package com.ixteto.autelsky.setting.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.DownloadBeanInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeBean
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

import java.util.HashMap

class AboutModel : IModel {

    /**
     * 获取当前的飞机版本
     */
    fun getDeviceFirmwareInfo(callback: CallbackWithOneParam<ComponentInfo>) {
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().drone?.dspController?.upgradeManager?.getDeviceFirmwareInfo(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * 检查OTA升级结果
     */
    fun checkOTAResult(
        appVersion: String,
        language: String,
        callback: CallbackWithOneParam<HashMap<String, String>>
    ) {
        // The elvis fallback runs when the call chain yields null, for example when there is no
        // drone or firmware controller. In that case the caller still gets a failure instead of
        // silence.
        DroneProxy.get().drone?.firmwareController?.checkHasNewVersion(
            appVersion,
            language,
            callback
        ) ?: callback.onFailure(IxtetoError.COMMAND_FAILED)
    }

    /**
     * 获取当前的产品类型
     */
    fun getProductType() =
        DroneProxy.get().drone?.camera?.cameraType ?: CameraTypeEnum.UNKNOWN


    /**
     * 判断有没有新的版本
     */
    fun checkOTA(
        appVersion: String,
        language: String,
        callback: CallbackWithOneParam<DownloadBeanInfo>
    ) {
        DroneProxy.get().drone?.firmwareController?.checkFirmwareUpdate(
            appVersion,
            language,
            object : CallbackWithOneParam<UpgradeBean> {
                override fun onFailure(error: IxtetoError) {
                    callback.onFailure(error)
                }

                // An UpgradeBean without otaInfo is sent through this wrapper's own onFailure, so
                // the caller receives COMMON_PARSER_PARAMETER_FAILED instead of a null result. The
                // !! is needed because the property is not smart-cast after the null check.
                override fun onSuccess(data: UpgradeBean) {
                    if (data.otaInfo != null) {
                        callback.onSuccess(data.otaInfo!!)
                    } else {
                        onFailure(IxtetoError.COMMON_PARSER_PARAMETER_FAILED)
                    }
                }
            }
        ) ?: callback.onFailure(IxtetoError.COMMAND_FAILED)
    }

}
