/*
 * Reads and writes flight-safety settings of the connected drone, such as beginner mode, home
 * point, height and range limits, return height, the action on remote-controller signal loss and a
 * remote-ID data-block status. It turns the answers into SafetyView calls, Boolean lambdas or
 * caller-supplied callbacks. The flight controller and its settings are looked up through
 * DroneProxy on every access, so each call uses whichever drone is connected at that moment; when
 * there is none, the request is skipped without any callback. Most results are posted with
 * runOnUiThread, but queryDataBlockStatus answers on the SDK callback's thread.
 * getHomeLocationName returns an Observable that delivers on the Android main thread, and
 * checkFlyModeStatus answers synchronously whether the drone state allows setting a home point.
 */
package com.ixteto.autelsky.setting.presenter

import android.content.Context

import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.flight.FlySetting
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

const val LOCATION_MAGNIFICATION = 10000000

class SafetyPresenter(view: SafetyView) : IBasePresenter<SafetyPresenter.SafetyView>(view) {


    /**
     * Custom getter rather than a stored value: it is re-evaluated on every use, so it is null
     * whenever DroneProxy has no drone, and each ?. call on it is then skipped.
     */
    private val flyController: FlyController?
        get() = DroneProxy.get().drone?.flightController

    /**
     * Null whenever flyController is null. Methods that call flySetting?. then send no request and
     * never invoke their view method or lambda.
     */
    private val flySetting: FlySetting?
        get() = flyController?.flySetting

    /**
     * 查询用户模式
     *
     */
    fun queryUseMode() {
        IxtetoLog.w(TAG, "queryUseMode: ->")
        // The BeginnerMode reported by the drone is forwarded to onUseMode unchanged.
        flySetting?.queryNewUserMode(object : CallbackWithOneParam<BeginnerMode> {
            override fun onSuccess(data: BeginnerMode) {
                IxtetoLog.w(TAG, "queryUseMode: onSuccess -> $data")
                runOnUiThread { mView?.onUseMode(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "queryUseMode: onFailure -> ${error?.desc}")
                runOnUiThread { mView?.onFailure(error) }
            }

        })
    }

    /**
     * 设置用户模式
     *
     */
    fun setNewUseMode(enable: Boolean, result: (Boolean) -> Unit) {
        IxtetoLog.w(TAG, "setNewUseMode: -> $enable")
        // The returned BeginnerMode is only logged. The lambda gets just true or false, and the
        // error detail goes nowhere but the log.
        flySetting?.enableNewUserMode(enable, object : CallbackWithOneParam<BeginnerMode> {
            override fun onSuccess(data: BeginnerMode) {
                IxtetoLog.w(TAG, "setNewUseMode:  onSuccess -> $data")
                runOnUiThread { result.invoke(true) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "setNewUseMode:  onFailure -> ${error?.desc}")
                runOnUiThread { result.invoke(false) }
            }

        })
    }


    /**
     * 设置家点
     *
     */
    fun setHome(type: Int, la: Int, lo: Int) {
        IxtetoLog.w(TAG, "setHome: -> $type  la:$la  lo:$lo")
        // The callback comes first, followed by type, la and lo. NORMAL leads to onSetReturnHome,
        // and any other code is passed to onFailure.
        flyController?.setHome(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.w(TAG, "setHome: onResult -> ${code.desc}")
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mView?.onSetReturnHome()
                    } else {
                        mView?.onFailure(code)
                    }

                }
            }

        }, type, la, lo)
    }


    /**
     * 查询最大飞行高度
     *
     */
    fun queryMaxHeight() {
        IxtetoLog.w(TAG, "queryMaxHeight: ->")
        flySetting?.queryMaxHeight(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.w(TAG, "queryMaxHeight: onSuccess -> $data")
                runOnUiThread { mView?.onMaxHeight(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "queryMaxHeight: onFailure -> ${error?.desc}")
                runOnUiThread { mView?.onFailure(error) }
            }

        })
    }

    /**
     * 设置最大飞行高度
     *
     */

    fun setMaxHeight(height: Float, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.w(TAG, "setMaxHeight: -> $height")
        // Success passes only true, and the height the drone sends back in data is only logged. To
        // show the stored value, the caller has to query it again with queryMaxHeight.
        flySetting?.setMaxHeight(height, object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.w(TAG, "setMaxHeight: onSuccess -> $data")
                runOnUiThread { isSuccess.invoke(true) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "setMaxHeight: onFailure -> ${error?.desc}")
                runOnUiThread { isSuccess.invoke(false) }
            }

        })
    }

    /**
     * 查询最大飞行距离
     *
     */
    fun queryMaxRange() {
        IxtetoLog.w(TAG, "queryMaxRange: ->")
        flySetting?.queryMaxRange(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.w(TAG, "queryMaxRange: onSuccess -> $data")
                runOnUiThread { mView?.onMaxRange(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "queryMaxRange: onFailure -> ${error?.desc}")
                runOnUiThread { mView?.onFailure(error) }
            }

        })
    }

    /**
     * 设置最大飞行距离
     *
     */
    fun setMaxRange(distance: Float, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.i(TAG, "setMaxRange -> $distance")
        // Same true/false contract as setMaxHeight: the distance the drone reports back is logged,
        // not returned.
        flySetting?.setMaxRange(distance, object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.i(TAG, "setMaxRange: onSuccess -> $data")
                runOnUiThread { isSuccess.invoke(true) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "setMaxRange：onFailure -> ${error?.desc}")
                runOnUiThread { isSuccess.invoke(false) }
            }

        })
    }

    /**
     * 查询返航高度
     *
     */
    fun queryReturnBackHeight() {
        IxtetoLog.w(TAG, "queryReturnBackHeight: ->")
        flySetting?.queryReturnHeight(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.w(TAG, "queryReturnBackHeight: onSuccess -> $data")
                runOnUiThread { mView?.onReturnBackHeight(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "queryReturnBackHeight: onFailure -> ${error?.desc}")
                runOnUiThread { mView?.onFailure(error) }
            }

        })
    }

    /**
     * 设置返航高度
     *
     */
    fun setReturnBackHeight(height: Float, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.i(TAG, "setReturnBackHeight -> $height")
        // Same contract as the other setters; the view's onReturnBackHeight is not called, so only
        // queryReturnBackHeight refreshes it.
        flySetting?.setReturnHeight(height, object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                IxtetoLog.i(TAG, "setReturnBackHeight: onSuccess-> $data")
                runOnUiThread { isSuccess.invoke(true) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "setReturnBackHeight: onFailure -> ${error?.desc}")
                runOnUiThread { isSuccess.invoke(false) }
            }

        })
    }

    /**
     * 检测返航条件
     *
     */
    fun checkFlyModeStatus(): Boolean {
        // Checked first. `!= true` also fails when the drone, controller, state or heart-beat info
        // is null, so with no drone connected the answer is false and the no-GPS toast is shown.
        if (DroneProxy.get().drone?.flightController?.state?.heartBeatInfo?.isGpsValid != true) {
            mView?.showShortToast(R.string.ATFlyHomePointCantSetNoGPS)
            return false
        }
        //禁止返航点情况判断(FlyMode)
        var fMode = DroneProxy.get().drone?.flightController?.state?.flyMode
        // A missing fly mode becomes UNKNOWN, which is not in the blocked list below. So once the
        // GPS check passes, an unknown mode returns true.
        if (fMode == null) {
            fMode = FlyMode.UNKNOWN
        }
        // The listed go-home, hover, landing and DISARM modes block the change with a toast, and
        // every other mode returns true. Unlike the asynchronous methods, this calls mView
        // directly on the caller's thread.
        when (fMode) {
            FlyMode.MISSION_GO_HOME,
            FlyMode.GO_HOME_HOVER,
            FlyMode.LOW_BATTERY_GO_HOME,
            FlyMode.RC_LOST_GO_HOME,
            FlyMode.EXCEED_RANGE_GO_HOME,
            FlyMode.NORMAL_GO_HOME,
            FlyMode.LANDING,
            FlyMode.DISARM -> {
                mView?.showShortToast(R.string.ATFlyHomePointConditionError)
                return false
            }
            else -> {
                return true
            }
        }
    }

    fun queryLostAction(call: CallbackWithOneParam<RCLostActionEnum>) {
        // Reaches flySetting through the same DroneProxy chain as the getters and sends the result
        // to the caller's callback on the UI thread, not to the view.
        DroneProxy.get().drone?.flightController?.flySetting?.queryRcLostAction(object : CallbackWithOneParam<RCLostActionEnum> {
            override fun onSuccess(data: RCLostActionEnum) {
                IxtetoLog.w(TAG, " queryLostAction:  $data")
                runOnUiThread { call.onSuccess(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, " queryLostAction err  :  $error")
                runOnUiThread { call.onFailure(error) }
            }

        })
    }

    /**
     * Maps the raw status to a Boolean: 1 gives true and any other value gives false, so 0 and 2
     * both give false. Both outcomes are passed on the SDK callback's thread, and a null error is
     * replaced with COMMAND_FAILED so the caller never receives null. With no drone or
     * remoteIdManager, the callback is never called.
     */
    fun queryDataBlockStatus(callback: CallbackWithOneParam<Boolean>) {
        DroneProxy.get().drone?.remoteIdManager?.getDataBlockStatus(object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                callback.onSuccess(data == 1)
            }

            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error ?: IxtetoError.COMMAND_FAILED)
            }

        })
    }

    fun setLostAction(action: Int, call: CallbackWithOneParam<RCLostActionEnum>) {
        // The Int is converted with RCLostActionEnum.find before sending. The callback receives
        // the action the drone reports back, posted to the UI thread.
        DroneProxy.get().drone?.flightController?.flySetting?.setRcLostAction(RCLostActionEnum.find(action),
                object : CallbackWithOneParam<RCLostActionEnum> {
                    override fun onSuccess(data: RCLostActionEnum) {
                        IxtetoLog.w(TAG, " setLostAction :  $data")
                        runOnUiThread { call.onSuccess(data) }
                    }

                    override fun onFailure(error: IxtetoError?) {
                        IxtetoLog.w(TAG, " setLostAction err:  $error")
                        runOnUiThread { call.onFailure(error) }
                    }

                })
    }

    fun getHomeLocationName(context: Context, type: RCLostActionEnum): Observable<String> {
        IxtetoLog.d(TAG, "getHomeLocationName $type")
        // Cold Observable: nothing runs until subscription. The body then runs on an io thread,
        // and the item and completion arrive on the main thread.
        return Observable.create<String> { emmit ->
            when (type) {
                RCLostActionEnum.LOST_HOVER -> emmit.onNext(context.getString(R.string.ATHoverTip))
                RCLostActionEnum.LOST_LANDING -> emmit.onNext(context.getString(R.string.ATGolandingTip))
                RCLostActionEnum.LOST_RETURN -> emmit.onNext(context.getString(R.string.ATGoHomeTip))
                else -> {
                }
            }
            emmit.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Callbacks the presenter invokes: showShortToast and the checkFlyModeStatus toasts are called
     * directly on the caller's thread, and the rest from inside runOnUiThread.
     */
    interface SafetyView : IView {

        fun onFailure(error: IxtetoError?)

        fun showShortToast(msgId: Int)

        //查询/设置 最大飞行高度
        fun onMaxHeight(height: Float)

        //查询/设置最大飞行距离
        fun onMaxRange(distance: Float)

        //查询/设置返航高度
        fun onReturnBackHeight(height: Float)

        //设置家点
        fun onSetReturnHome()

        //用户模式
        fun onUseMode(mode: BeginnerMode)

    }
}
