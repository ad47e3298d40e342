/*
 * Reads device firmware info through AircraftFirmwareModel for the aircraft firmware screen. Each
 * result is logged as JSON, then passed to the view on the UI thread.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.setting.model.AircraftFirmwareModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.google.gson.Gson

class AircraftFirmwarePresenter(view: AircraftFirmware) :
    IBasePresenter<AircraftFirmwarePresenter.AircraftFirmware>(view) {

    private val model = AircraftFirmwareModel()


    fun getDeviceFirmwareInfo() {
        model.getDeviceFirmwareInfo(object : CallbackWithOneParam<ComponentInfo> {
            override fun onSuccess(data: ComponentInfo) {
                // Gson serializes the whole ComponentInfo on every success, and the result is used
                // only for this log line.
                IxtetoLog.d(TAG, "onSuccess -> ${Gson().toJson(data)}")
                runOnUiThread {
                    mView?.onGetDeviceFirmwareInfo(data)
                }
            }

            // Failures are only logged: unlike AboutPresenter there is no retry, and the view gets
            // no callback, so it keeps whatever it last showed.
            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "onFailure -> ${error?.desc}")
            }

        })
    }

    interface AircraftFirmware : IView {
        fun onGetDeviceFirmwareInfo(data: ComponentInfo)
    }


}
