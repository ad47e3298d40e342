/*
 * Starts compass calibration on the connected aircraft after a series of guard checks, and reports
 * each blocked step to CompassCalView as a string-resource toast. startCalibration runs
 * checkRCAndDrone first, then checks the GPS level, and only then asks the flight controller to
 * calibrate, passing the result code on to the view.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class CompassCalPresenter(view: CompassCalView) : IBasePresenter<CompassCalPresenter.CompassCalView>(view) {

    private fun getFlyController(): FlyController? {
        return DroneProxy.get().drone?.flightController
    }

    /**
     * Checks the remote controller link, then the aircraft link, then whether the drone is flying;
     * the first failure shows its toast and returns false, so only one message appears.
     */
    private fun checkRCAndDrone(): Boolean {
        if (!DroneProxy.get().isConnectRC()) {
            mView?.showToastInfo(R.string.ATFlyRiskRCUSBDisconnected)
            return false
        }

        if (!DroneProxy.get().isConnect()) {
            mView?.showToastInfo(R.string.ATFlyRiskAircraftDisconnect)
            return false
        }

        //checkDroneIsFly
        if (IxtetoCommonUtil.isDroneFly()) {
            mView?.showToastInfo(R.string.ATSettingRCCalibrateWhileMotorWorking)
            return false
        }
        return true
    }

    fun startCalibration() {
        if (!checkRCAndDrone()) {
            return
        }
        // A missing drone, controller, state or GPS info gives -1, which leads to the no-GPS
        // branch below.
        val gpsLevel = DroneProxy.get().drone?.flightController?.state?.gpsInfo?.gpsLevel ?: -1
        if (gpsLevel < 3) {
            // Levels -1 and 0 show ATGPSNone, levels 1 and 2 show ATGPSWeak, and 3 or above
            // passes.
            runOnUiThread { mView?.showToastInfo(if (gpsLevel == -1 || gpsLevel == 0) R.string.ATGPSNone else R.string.ATGPSWeak) }
            return
        }
        // If the flight controller is null this call is skipped, and neither view callback fires.
        getFlyController()?.calibrationCompass(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mView?.onStartCalibration()
                    } else {
                        mView?.onFailure(code)
                    }
                }
            }
        })
    }

    interface CompassCalView : IView {
        fun onStartCalibration()
        fun showToastInfo(resID: Int)
        fun onFailure(code: IxtetoError)
    }
}
