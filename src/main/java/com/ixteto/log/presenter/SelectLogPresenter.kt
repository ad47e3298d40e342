/*
 * Connects the app to the camera's Wi-Fi for log selection and checks that the link actually
 * reaches the camera. switchToWifiPass registers the connected drone's Wi-Fi credentials with
 * WifiController, asks the camera to switch Wi-Fi on and reports the connect() result to the view.
 * checkWifiIsConnected then posts a GetAllSettings request to the camera and reports success or
 * failure. Results reach the screen only through SelectLogView callbacks on mView.
 */
package com.ixteto.log.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.constant.CameraConstant
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraAllSettings
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.drone.sdk.http.ResponseInterface
import com.ixteto.log.IxtetoLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject

class SelectLogPresenter(val view: SelectLogView) :
        IBasePresenter<SelectLogPresenter.SelectLogView>(view) {

    /**
     *切换模块到 WIFI 模块
     */
    fun switchToWifiPass() {
        // With a drone connected, its Wi-Fi details are saved before connecting; without one,
        // connect() runs with whatever WifiController already holds.
        if (DroneProxy.get().isConnect) {
            // 添加当前飞机的WIFI信息
            // sn,ssid,passwd,camera i0 or i1
            val currentWifi: WifiConfig? =
                    DroneProxy.get().drone?.camera?.cameraState?.wifiConfig
            // A null config means the camera state has no Wi-Fi details yet, so nothing can be
            // registered.
            if (currentWifi != null) {
                val cameraName: CameraTypeEnum? =
                        DroneProxy.get().drone?.camera?.cameraState?.cameraType
                // The serial number and product may be null when the drone or camera type is
                // absent; a null SSID becomes an empty string.
                WifiController.get()
                        .addWifi(
                                DroneProxy.get().drone?.serialNumber(),
                                currentWifi.ssid ?: "",
                                currentWifi.passwd,
                                cameraName?.product
                        )
                DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.switchWifi(true, null)

                // The view gets the Int that connect() returns, after the credentials are
                // registered and the switch is requested.
                mView?.onWifiConnect(WifiController.get().connect())
            } else {
                IxtetoLog.w(
                        TAG,
                        "switchToWifiPass to open,but not found current drone wifi config!"
                )
                // This only requests the Wi-Fi info; onWifiConnect is not called here, so the view
                // must call switchToWifiPass again once the config is known.
                DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.queryWifiInfo()
            }
        } else {
            mView?.onWifiConnect(WifiController.get().connect())
        }
    }

    /**
     * 返回是否真实连接的结果
     */
    fun checkWifiIsConnected() {
        // The body sent is {"id":1,"method":"GetAllSettings"}, posted to the camera's Wi-Fi URL
        // plus "/camera".
        val jsonObject = JSONObject()
        jsonObject.put("id", 1)
        jsonObject.put("method", "GetAllSettings")
        val url = CameraConstant.CAMERA_WIFI_URL + "/camera"
        val type = OkHttpManager.JSON_TYPE
        val gson = Gson()
        IxtetoLog.d(TAG, "check wifi is real connect !! ")
        OkHttpManager.get().post(
                url,
                null,
                type,
                jsonObject.toString(),
                object : ResponseCallBack<CameraAllSettings>() {
                    @Throws(Exception::class)
                    public override fun convert(response: ResponseInterface?): CameraAllSettings {
                        // A missing body throws rather than returning a partial settings object.
                        val body = response?.string
                                ?: throw NullPointerException("return null")
                        // Only the "result" member of the reply is mapped to CameraAllSettings.
                        val resultObj = gson.fromJson(body, JsonObject::class.java)
                        return gson.fromJson(
                                resultObj["result"],
                                CameraAllSettings::class.java
                        )
                    }

                    // The parsed settings are not used; a successful request and parse is itself
                    // the proof of a real connection.
                    override fun onSuccess(res: CameraAllSettings?) {
                        IxtetoLog.d(TAG, "wifi is real connect !!")
                        runOnUiThread { mView?.onWifiRealConnected() }
                    }

                    override fun onFailure(e: Throwable?) {
                        IxtetoLog.d(TAG, "wifi is connect error !!!")
                        // View callbacks go through runOnUiThread, so the view can update its
                        // widgets directly.
                        runOnUiThread { mView?.onWifiConnectError() }
                    }
                })
    }

    /**
     * Select log view interface
     */
    interface SelectLogView : IView {
        /**
         * On connect changed
         *
         * @param isConnect
         */
        fun onConnectChanged(isConnect: Boolean)

        /**
         * On wifi connect
         *
         * @param isConnect connection result
         */
        fun onWifiConnect(isConnect: Int)

        /**
         * On wifi connect error
         */
        fun onWifiConnectError()

        /**
         * On wifi real connected
         */
        fun onWifiRealConnected()
    }

}
