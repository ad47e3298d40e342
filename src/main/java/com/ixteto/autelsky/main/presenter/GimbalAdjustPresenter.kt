/*
 * Bridges a gimbal-adjustment screen to the drone's gimbal manager. loadGimbalInfo reads the
 * current adjustment data and reports success or failure to the view. The three adjust methods
 * each push one axis value and do not wait for a result. The manager is looked up again on every
 * call, so a disconnected drone gives null instead of a stale object.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAdjust
import com.ixteto.drone.sdk.expose.module.gimbal.manager.GimbalManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class GimbalAdjustPresenter(v: GimbalAdjustPresenter.GimbalAdjustView) : IBasePresenter<GimbalAdjustPresenter.GimbalAdjustView>(v) {

    private fun gimbalManager(): GimbalManager? = DroneProxy.get().drone?.gimbal?.gimbalManager

    /**
     * 读取云台调整数据
     */
    fun loadGimbalInfo() {
        val manager = gimbalManager()
        // With no manager, the view is told of the failure at once on the caller's thread, not
        // through runOnUiThread.
        if (manager == null) {
            mView?.loadGimbalInfoFailed()
            return
        }
        manager.getAdjustGimbalAngelData(object : CallbackWithOneParam<GimbalAdjust> {
            override fun onSuccess(data: GimbalAdjust) {
                runOnUiThread {
                    mView?.loadGimbalInfo(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.loadGimbalInfoFailed()
                }
            }

        })
    }

    /**
     * 调整云台pitch值
     */
    fun adjustGimbalPatch(data: Float) {
        // The callback is null, so the outcome is never seen, and with no manager the value is
        // silently dropped.
        gimbalManager()?.setPitchAdjustData(data, null)
    }

    /**
     * 调整云台Roll值
     */
    fun adjustGimbalRoll(data: Float) {
        gimbalManager()?.setRollAdjustData(data, null)
    }

    /**
     * 调整云台Yaw值
     */
    fun adjustGimbalYaw(data: Float) {
        gimbalManager()?.setYawAdjustData(data, null)
    }

    interface GimbalAdjustView : IView {
        fun loadGimbalInfo(data: GimbalAdjust)
        fun loadGimbalInfoFailed()
    }

}
