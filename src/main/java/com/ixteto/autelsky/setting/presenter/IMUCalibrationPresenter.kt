/*
 * Starts two kinds of calibration. IMU calibration goes through the flight controller and reports
 * its single result code to the IMUView. Gimbal IMU calibration goes through the gimbal manager
 * and reports only failures. Both calls do nothing when the required drone component is missing.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdType
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class IMUCalibrationPresenter(view: IMUCalibrationPresenter.IMUView) : IBasePresenter<IMUCalibrationPresenter.IMUView>(view) {

    private fun getFlyController(): FlyController? {
        return DroneProxy.get().drone?.flightController
    }

    fun startCalibration() {
        IxtetoLog.i("IMUCalibrationPresenter", "<startCalibration>")

        // If no flight controller is available the safe call skips the command, and the view is
        // never notified.
        getFlyController()?.calibrationIMU(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i("IMUCalibrationPresenter", "startCalibration : " + code.desc)
                runOnUiThread {
                    // The result code is the only outcome. Only NORMAL counts as a started
                    // calibration; every other code is forwarded as a failure.
                    if (code == IxtetoError.NORMAL) {
                        mView?.onStartIMU()
                    } else {
                        mView?.onFailure(code)
                    }
                }
            }
        })
    }

    fun startGimbalCal() {
        IxtetoLog.d(TAG, "startGimbalCal ->")
        DroneProxy.get().drone?.gimbal?.gimbalManager?.setGimbalCmd(
                GimbalCmdInfo(GimbalCmdType.CMD_CALIBRATION_IMU.value, emptyArray()),
                object : CallbackWithOneParam<GimbalCmdAckInfo> {
                    // Success is only logged; the view is not notified that gimbal IMU calibration
                    // started.
                    override fun onSuccess(data: GimbalCmdAckInfo) {
                        IxtetoLog.d(TAG, "startGimbalCal -> onSuccess")
                    }

                    override fun onFailure(error: IxtetoError?) {
                        IxtetoLog.d(TAG, "startGimbalCal -> onFailure")
                        runOnUiThread {
                            // A null error from the gimbal manager is reported to the view as
                            // COMMON_TIMEOUT.
                            mView?.onFailure(error ?: IxtetoError.COMMON_TIMEOUT)
                        }
                    }

                }
        )
    }


    interface IMUView : IView {
        fun onStartIMU()
        fun onFailure(code: IxtetoError)
    }
}
