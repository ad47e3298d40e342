/*
 * Starts gimbal calibration on the connected drone by sending a calibration command to its gimbal
 * manager. The command's success or failure is passed to the GimbalCalView on the UI thread.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdType
import com.ixteto.drone.sdk.expose.module.gimbal.manager.GimbalManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

/**
 * 云台校准Presenter
 */

class GimbalCalPresenter(view: GimbalCalPresenter.GimbalCalView) : IBasePresenter<GimbalCalPresenter.GimbalCalView>(view) {

    /**
     * Returns null when no drone, gimbal or gimbal manager is connected.
     */
    private fun getGimbalManager(): GimbalManager? {
        return DroneProxy.get().drone?.gimbal?.gimbalManager
    }

    fun startCal() {
        // The calibration command carries no arguments. If getGimbalManager returns null, nothing
        // is sent and the view receives no callback at all.
        getGimbalManager()?.setGimbalCmd(GimbalCmdInfo(GimbalCmdType.CMD_CALIBRATION.value, emptyArray()), object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                runOnUiThread {
                    mView?.onStartCal()
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }

        })
    }

    interface GimbalCalView : IView {
        fun onStartCal()
        fun onFailure(error: IxtetoError)
    }
}
