/*
 * Drives the About screen by asking AboutModel for firmware info, OTA results, the product type
 * and an OTA version check. Each answer goes to AboutView on the UI thread, and only while mView
 * is set. A successful firmware read also starts the OTA result query with the same appVersion and
 * language. A failed read is retried through the shared retry counter.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.setting.model.AboutModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.DownloadBeanInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.google.gson.Gson
import java.util.HashMap

class AboutPresenter(view: AboutView) : IBasePresenter<AboutPresenter.AboutView>(view) {

    /**
     * Counts consecutive failed firmware reads and is reset only on success. With totalRetryCount
     * 3, a read that keeps failing makes four requests: the first plus three retries. After that,
     * later failures are not retried until a success resets the counter.
     */
    private var retry = 0
    private val model = AboutModel()
    private val totalRetryCount = 3

    fun getDeviceFirmwareInfo(appVersion : String, language : String) {
        model.getDeviceFirmwareInfo(object : CallbackWithOneParam<ComponentInfo> {
            override fun onSuccess(data: ComponentInfo) {
                IxtetoLog.d(TAG, "onSuccess -> ${Gson().toJson(data)}")
                runOnUiThread {
                    mView?.onGetDeviceFirmwareInfo(data)
                }

                // The OTA result query is issued only after firmware info has been read
                // successfully.
                checkOTAResultIfNeed(appVersion, language)

                retry =0
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "onFailure -> ${error?.desc}")
                if(retry < totalRetryCount){
                    retry += 1
                    // Each retry re-enters this method, so it builds a new callback that shares
                    // the one counter.
                    getDeviceFirmwareInfo(appVersion, language)
                }
            }

        })
    }

    fun checkOTAResultIfNeed(appVersion: String, language: String){
        model.checkOTAResult(appVersion, language, object : CallbackWithOneParam<HashMap<String, String>> {

            override fun onSuccess(data: HashMap<String, String>) {
                runOnUiThread {
                    mView?.onGetDeviceOTAResult(data)
                }
            }

            // A failed OTA result query is neither logged nor shown, and the view simply receives
            // no onGetDeviceOTAResult.
            override fun onFailure(error: IxtetoError?) {
            }
        })
    }

    fun getProductType(){
        runOnUiThread {
            // getProductType() runs inside the posted block, on the UI thread, and only its
            // product field reaches the view.
            mView?.onGetProductType(model.getProductType().product)
        }
    }

    fun checkOTAVersion(appVersion: String, language: String){
        model.checkOTA(appVersion, language, object : CallbackWithOneParam<DownloadBeanInfo> {
            override fun onSuccess(data: DownloadBeanInfo) {
                runOnUiThread {
                    mView?.onCheckOTA(data)
                }
            }
            // Unlike the firmware read, a failed OTA check is not retried, and the view is told
            // through onCheckOTAFailed.
            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.onCheckOTAFailed()
                }
            }
        })
    }

    interface AboutView : IView {
        fun onGetDeviceFirmwareInfo(data : ComponentInfo)
        fun onCheckOTA(data : DownloadBeanInfo)
        fun onCheckOTAFailed()
        fun onGetDeviceOTAResult(otaResult : HashMap<String, String>)
        fun onGetProductType(productType : String?)
    }


}
