/*
 * Connects the battery settings screen to BatteryModel. Each public method makes one asynchronous
 * model call and passes the result back to BatteryInfoView, mostly through runOnUiThread. Warning
 * thresholds are fractions on the model side and percentages on the view side, so reads multiply
 * by 100 and writes divide by 100. When a low-warning read succeeds, it triggers a
 * critical-warning read, so one call to queryLowBatteryWarning fills both values. A successful
 * threshold write also saves the percentage through IxtetoStorageUtil.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.setting.model.BatteryModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog

/**
 * The view is passed to IBasePresenter and read back as the nullable mView, so every callback uses
 * ?. and does nothing to the view when it is null.
 */
class BatteryInfoPresenter(view: BatteryInfoView) : IBasePresenter<BatteryInfoPresenter.BatteryInfoView>(view) {

    private val model = BatteryModel()
    fun queryCriticalBatteryWarning() {
        IxtetoLog.i(TAG, "queryCriticalBatteryWarning -> ")

        model.queryCriticalBatteryWarning(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.i(TAG, "queryCriticalBatteryWarning onSuccess: -> data=$data")
                runOnUiThread {
                    // The model reports a fraction, so for example 0.1 reaches the view as 10.
                    mView?.onCriticalBatteryWarning(data * 100)
                }
            }
            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
                IxtetoLog.i(TAG, "queryCriticalBatteryWarning onFailure: -> ${error?.desc}")
            }
        })
    }

    fun queryLowBatteryWarning() {
        IxtetoLog.i(TAG, "queryLowBatteryWarning  -> ")

        model.queryLowBatteryWarning(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.i(TAG, "queryLowBatteryWarning onSuccess: -> data=$data")
                // Because of this chaining, the critical value is requested only after the low
                // value succeeds; a failed low query leaves the critical value unrequested.
                queryCriticalBatteryWarning()
                runOnUiThread {
                    mView?.onLowBatteryWarning(data * 100)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
                IxtetoLog.i(TAG, "queryLowBatteryWarning onFailure: -> ${error?.desc}")
            }
        })
    }

    fun setCriticalBatteryWarning(value: Float) {
        // The percentage from the view is turned back into a fraction, so for example 20 is sent
        // to the model as 0.2.
        model.setCriticalBatteryWarning(value / 100, object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                // Stores the caller's percentage rather than data, and only after the write
                // succeeds, so a failed write stores nothing.
                IxtetoStorageUtil.getInstance().setFloatValue(StorageKey.KEY_CRITICAL_BATTERY_WARNING, value)
                IxtetoLog.i(TAG, "setCriticalBatteryWarning onSuccess: -> data=$data")
            }

            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
                IxtetoLog.i(TAG, "setCriticalBatteryWarning onFailure: -> ${error?.desc}")
            }
        })
    }

    fun setLowBatteryWarning(value: Float) {
        model.setLowBatteryWarning(value / 100, object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                // As with the critical setter, the percentage is saved under its own key only on
                // success.
                IxtetoStorageUtil.getInstance().setFloatValue(StorageKey.KEY_LOW_BATTERY_WARNING, value)
                IxtetoLog.i(TAG, "setLowBatteryWarning onSuccess: -> data=$data")
            }

            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
                IxtetoLog.i(TAG, "setLowBatteryWarning onFailure: -> ${error?.desc}")
            }
        })
    }

    fun queryBatteryInfo() {
        IxtetoLog.d(TAG, "queryBatteryInfo -> ")
        model.queryBatteryInfo(object : CallbackWithOneParam<BatteryInfo> {
            override fun onSuccess(data: BatteryInfo) {
                IxtetoLog.d(TAG, "queryBatteryInfo onSuccess -> $data ")
                runOnUiThread {
                    mView?.onBatteryInfo(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "queryBatteryInfo onFailure -> ${error?.desc} ")
                mView?.onFailure(error)
            }
        })
    }

    /**
     * isSuccess is the only way the result comes back; the view's onFailure is not called here, so
     * callers must handle false themselves.
     */
    fun setBatteryDisCharge(discharge: Boolean, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "setBatteryDisCharge -> $discharge ")
        model.setBatteryDisCharge(discharge, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setBatteryDisCharge -> onResult ${code.desc} ")
                runOnUiThread {
                    // Any code other than IxtetoError.NORMAL is reported as false.
                    isSuccess(code == IxtetoError.NORMAL)
                }
            }
        })
    }

    /**
     * Threshold values arrive here as percentages, and onFailure receives errors from every query
     * and threshold write except the discharge toggle.
     */
    interface BatteryInfoView : IView {
        fun onCriticalBatteryWarning(value: Float)
        fun onLowBatteryWarning(value: Float)
        fun onFailure(error: IxtetoError?)
        fun onBatteryInfo(info: BatteryInfo)
    }
}
