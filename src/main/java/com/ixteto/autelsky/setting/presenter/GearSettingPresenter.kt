/*
 * Connects a gear-parameter settings screen to the drone by calling a GearSettingModel or the
 * connected drone's flight-settings object, then forwarding each asynchronous callback to the
 * attached GearSettingView. Most results are posted to the UI thread with runOnUiThread. A reset
 * never reports its result directly: on an accepted acknowledgement it re-reads all gear
 * parameters, so the view sees the reset values through onGetAllGearRaram. Sport-mode calls bypass
 * the model and need a connected drone. canBeJelly is a synchronous check of the current camera
 * type.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.model.GearSettingModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.common.CommodAckInfo
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.GearParamEnum
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

/**
 * 挡位参数设置
 */
class GearSettingPresenter(view: GearSettingPresenter.GearSettingView) : IBasePresenter<GearSettingPresenter.GearSettingView>(view) {
    /**
     * Each request method below delegates its drone command to this model, which reports the
     * outcome through the callback it is given.
     */
    private val model = GearSettingModel()

    fun resetAllGearParam() {
        model.resetAllGearParam(object : CallbackWithOneParam<CommodAckInfo> {
            override fun onSuccess(data: CommodAckInfo) {
                IxtetoLog.d(TAG, " reset all gear param  :  $data")
                // An acknowledgement code of 0 triggers a fresh read; any other code is only
                // logged, and the view gets no callback. Not switching threads here is fine
                // because getAllGearParam posts its own results to the UI thread.
                if (data.command_ack == 0) {
                    getAllGearParam()
                }

            }

            override fun onFailure(error: IxtetoError) {
                IxtetoLog.w(TAG, " reset all gear param  fail!!!")
                runOnUiThread {
                    // A failure carrying IxtetoError.NORMAL is not shown to the view.
                    if (error != IxtetoError.NORMAL) {
                        mView?.onFailure(error)
                    }
                }
            }
        })
    }

    fun getAllGearParam() {
        model.getAllGearParam(object : CallbackWithOneParam<AllGearParam> {
            override fun onSuccess(data: AllGearParam) {
                IxtetoLog.d(TAG, "get all gear param  : $data")
                runOnUiThread {
                    mView?.onGetAllGearRaram(data)
                }
            }

            override fun onFailure(error: IxtetoError) {
                IxtetoLog.w(TAG, "get all gear param  fail !!!")
                runOnUiThread {
                    mView?.onGetAllGearRaramFailure(error)
                }
            }
        })
    }

    fun setGearParam(gearMode: GearModeEnum, param: GearParamEnum, value: Int) {
        model.setGearParam(gearMode, param, value, object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                runOnUiThread {
                    mView?.onSetGearParam(data)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }

    /**
     * Returns true only when a drone with a camera is connected and that camera's type is XL724 or
     * XL723. With no drone, no camera or any other type it returns false.
     */
    fun canBeJelly(): Boolean {
        DroneProxy.get().drone?.camera?.let {
            with(it.cameraType) {
                if (this == CameraTypeEnum.XL724 || this == CameraTypeEnum.XL723) {
                    return true
                }
            }
        }
        return false
    }

    fun setFlightControlGear(gearMode: GearModeEnum) {
        model.setFlightControlGear(gearMode, object : CallbackWithOneParam<GearModeEnum> {
            override fun onSuccess(data: GearModeEnum) {
                // UNKNOWN coming back from the drone is treated as a rejected command and reported
                // as COMMAND_FAILED. On success the view receives the requested gearMode, not the
                // returned value.
                if (data != GearModeEnum.UNKNOWN) {
                    runOnUiThread {
                        mView?.onGearModeChange(gearMode)
                    }
                } else {
                    runOnUiThread {
                        mView?.onFailure(IxtetoError.COMMAND_FAILED)
                    }
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }

    fun queryGearSportMode() {
        val flySetting = DroneProxy.get().drone?.flightController?.flySetting
        // With no drone or flight controller connected, failure is reported at once on the calling
        // thread, without runOnUiThread.
        if (flySetting == null) {
            mView?.queryGearSportModeFailed()
            return
        }

        flySetting.queryGearSportMode(object : CallbackWithOneParam<Boolean> {
            override fun onSuccess(data: Boolean) {
                runOnUiThread {
                    mView?.queryGearSportMode(data)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mView?.queryGearSportModeFailed()
                }
            }

        })
    }

    fun setGearSportMode(speed: Boolean) {
        val flySetting = DroneProxy.get().drone?.flightController?.flySetting
        // Same early exit as queryGearSportMode: failure is reported synchronously when no flight
        // settings are available.
        if (flySetting == null) {
            mView?.setGearSportModeFailed()
            return
        }

        flySetting.setGearSportMode(speed, object : CallbackWithOneParam<Boolean> {
            override fun onSuccess(data: Boolean) {
                runOnUiThread {
                    mView?.setGearSportMode(data)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mView?.setGearSportModeFailed()
                }
            }

        })
    }


    interface GearSettingView : IView {
        fun onFailure(error: IxtetoError)
        fun onGearModeChange(mode: GearModeEnum)
        fun onGetAllGearRaram(param: AllGearParam)
        fun onGetAllGearRaramFailure(error: IxtetoError)
        fun onResetAllGearParam(isSuccess: Boolean)
        fun onSetGearParam(value: Int)

        fun queryGearSportMode(speed: Boolean)
        //查询失败
        fun queryGearSportModeFailed()
        fun setGearSportMode(speed: Boolean)
        //设置失败
        fun setGearSportModeFailed()
    }
}
