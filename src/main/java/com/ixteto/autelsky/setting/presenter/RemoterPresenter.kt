/*
 * Relays remote-controller and gimbal settings between a RemoterView and a RemoterModel. Each
 * public method forwards one request to the model with an anonymous callback, and that callback
 * posts the outcome to the UI thread through runOnUiThread. Query results and most set results go
 * to a matching RemoterView method, and errors go to the shared onFailure; setGimbalLimitUpward
 * instead reports only a Boolean through its lambda. The only state the presenter holds is its
 * model, and a result that arrives after mView has become null is dropped by the safe call.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.setting.model.RemoterModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerParameterUnit
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class RemoterPresenter(view: RemoterView) : IBasePresenter<RemoterPresenter.RemoterView>(view) {

    /**
     * Created once per presenter, so every request from this presenter goes through the same model
     * instance.
     */
    private val model: RemoterModel = RemoterModel()

    /**
     * 设置遥控器显示单位
     * @param unit RemoteControllerParameterUnit
     */
    fun setRCLengthUnit(unit: RemoteControllerParameterUnit) {
        IxtetoLog.d(TAG, "setRCLengthUnit -> $unit")
        // On success the view update is only posted, not run, so the conversion flag update below
        // does not wait for it and runs on the callback's own thread. A failure leaves the flag
        // unchanged.
        model.setRCLengthUnit(unit, object : CallbackWithOneParam<RemoteControllerAckData> {
            override fun onSuccess(data: RemoteControllerAckData) {
                IxtetoLog.d(TAG, "setRCLengthUnit -> onSuccess ${data.status}")
                runOnUiThread { mView?.onSetRCLengthUnit(data) }
                // Flag for length conversion: 1 metric, 2 imperial, 0 otherwise
                TransformUtils.updateFlag(
                    when (unit) {
                        RemoteControllerParameterUnit.METRIC -> 1
                        RemoteControllerParameterUnit.IMPERIAL -> 2
                        else -> 0
                    }
                )
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "setRCLengthUnit -> onFailure ${error?.desc}")
                runOnUiThread { mView?.onFailure(error) }
            }
        })
    }


    /**
     * Unlike setRCLengthUnit, nothing is logged here; a success hands the gimbal's ack to
     * onSetGimbalWorkMode as is.
     */
    fun setGimbalWorkMode(gimbalWorkMode: GimbalWorkMode) {
        model.setGimbalWorkMode(gimbalWorkMode, object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                runOnUiThread { mView?.onSetGimbalWorkMode(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread { mView?.onFailure(error) }
            }
        })
    }

    fun queryGimbalWorkMode() {
        IxtetoLog.i(TAG, "`queryGimbalWorkMode` -> ")
        model.queryGimbalWorkMode(object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                IxtetoLog.i(TAG, "queryGimbalWorkMode -> $data")
                runOnUiThread { mView?.onQueryGimbalWorkMode(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "queryGimbalWorkMode -> ${error?.desc}")
                runOnUiThread { mView?.onFailure(error) }
            }
        })
    }

    /**
     * The lambda only learns whether the command was acknowledged. Both the ack data and the error
     * are dropped, and no mView callback is made, so the caller must handle a false itself.
     */
    fun setGimbalLimitUpward(isOpen: Boolean, isSuccess: (Boolean) -> Unit) {
        model.setGimbalLimitUpward(isOpen, object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                runOnUiThread { isSuccess(true) }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread { isSuccess(false) }
            }

        })
    }

    fun getGimbalLimitUpward() {
        // Reads the current upward-limit setting; the whole ack goes to onGetGimbalLimitUpward,
        // which leaves its interpretation to the view.
        model.getGimbalLimitUpward(object : CallbackWithOneParam<GimbalCmdAckInfo> {
            override fun onSuccess(data: GimbalCmdAckInfo) {
                runOnUiThread { mView?.onGetGimbalLimitUpward(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread { mView?.onFailure(error) }
            }
        });
    }


    /**
     * Reports only failures: a NORMAL result produces no view callback, so the view gets no
     * success signal for this command.
     */
    fun setGimbalAngle(isMiddle: Boolean) {
        model.setGimbalAngle(isMiddle, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code != IxtetoError.NORMAL) {
                        mView?.onFailure(code)
                    }
                }
            }
        })
    }

    /**
     * The stick mode arrives as a raw Int and is passed to the view unchanged.
     */
    fun queryRCCommandStickMode() {
        model.queryRCCommandStickMode(object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                runOnUiThread { mView?.onQueryRCCommandStickMode(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread { mView?.onFailure(error) }
            }
        })
    }


    fun getCustomKey() {
        model.getCustomKey(object : CallbackWithOneParam<CustomKeyInfo> {
            override fun onSuccess(data: CustomKeyInfo) {
                runOnUiThread { mView?.onGetCustomKey(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread { mView?.onFailure(error) }
            }

        })
    }

    /**
     * Callbacks this presenter invokes from inside runOnUiThread; onFailure is shared by every
     * request that reports its errors to the view.
     */
    interface RemoterView : IView {
        fun onFailure(error: IxtetoError?)
        fun onQueryRCLengthUnit(remoteControllerAckData: RemoteControllerAckData)
        fun onSetRCLengthUnit(remoteControllerAckData: RemoteControllerAckData)
        fun onGimbalAngleChange()
        fun onSreenDirectionChange()
        fun onSetGimbalWorkMode(gimbalCmdAckInfo: GimbalCmdAckInfo)
        fun onQueryGimbalWorkMode(gimbalCmdAckInfo: GimbalCmdAckInfo)
        fun onGetGimbalLimitUpward(gimbalCmdAckInfo: GimbalCmdAckInfo)
        fun onQueryRCCommandStickMode(mode: Int)
        fun onGetCustomKey(keyInfo: CustomKeyInfo)
    }

}
