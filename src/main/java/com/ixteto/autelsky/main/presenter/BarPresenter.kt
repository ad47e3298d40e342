/*
 * Presents flight battery, visual sensing, gear, signal, camera and SD card state to a BarView by
 * asking BarModel for data and passing each result or error on to the view. Each query hands
 * BarModel a one-shot callback, and most callbacks switch to the UI thread with runOnUiThread
 * before calling mView. Push updates come from two SDK listeners held in fields: setListener
 * registers the remote controller signal listener and clearListener removes it, while
 * setReportListener adds the camera report listener and onDestroy removes it. Because mView is
 * read with a safe call, any result that arrives while it is null is dropped.
 */
package com.ixteto.autelsky.main.presenter

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.main.model.BarModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.util.RemoteKeyMap
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.expose.module.remoter.listener.RCInfoDataListener
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog

/**
 * Each public query method starts one asynchronous request, and its result reaches the screen only
 * through the BarView callbacks declared below.
 */
class BarPresenter(view: BarPresenter.BarView) : IBasePresenter<BarPresenter.BarView>(view) {

    private val model: BarModel

    /**
     * Values passed to these methods are already converted, so warning levels arrive as
     * percentages and gears as GearModeEnum values.
     */
    interface BarView : IView {
        fun onBatteryAndEndurance(state: FlyControllerState)
        fun onCriticalBatteryWarning(value: Float)
        fun onLowBatteryWarning(value: Float)
        fun onFailure(error: IxtetoError?)
        fun onVisualState(state: VisualState)
        fun onVisualSwitch(enable: Boolean)
        fun onNewerModeChange(mode: BeginnerMode)
        fun onGearSwitch()
        fun onAvoidanceSwitch()
        fun onSignalPercentage(value: Int)
        fun onCameraStatusChange(status: CameraStatus)
        fun onGetSDCardStatus(status: SDCardStatus)
        fun onGearModeChange(mode: GearModeEnum)
    }

    init {
        model = BarModel()
    }

    /**
     * Kept in a field so that clearListener unregisters the same instance that setListener
     * registered; each signal percentage is posted to the UI thread.
     */
    private val rcInfoDataListener: RCInfoDataListener =  object : RCInfoDataListener() {
        override fun onControllerSignalPercentage(value: Int) {
            runOnUiThread {
                mView?.onSignalPercentage(value)
            }
        }
    }

    /**
     * Every step uses safe calls, so with no drone or remote controller connected the signal
     * listener is not registered, but the key binding is still made.
     */
    fun setListener() {
        DroneProxy.get().drone?.remoteController?.remoterManager?.registeRCInfoDataCallback(rcInfoDataListener)
        // Remote key 4 triggers a gear switch in the view
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_IDX_GEAR) {
            runOnUiThread {
                mView?.onGearSwitch()
            }
        }
    }

    /**
     * Only the signal listener is removed here; the gear key binding made in setListener stays in
     * RemoteKeyMap.
     */
    fun clearListener() {
        DroneProxy.get().drone?.remoteController?.remoterManager?.unRegisteRCInfoDataCallback(rcInfoDataListener)
    }

    /**
     * The flight controller state goes to the view unchanged on the UI thread, or the error does
     * if the load fails.
     */
    fun loadBatteryAndEndurance() {
        model.loadBatteryAndEndurance(object : CallbackWithOneParam<FlyControllerState> {
            override fun onSuccess(data: FlyControllerState) {
                runOnUiThread {
                    mView?.onBatteryAndEndurance(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }

    fun queryCriticalBatteryWarning() {
        model.queryCriticalBatteryWarning(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                runOnUiThread {
                    // The warning level arrives as a fraction; the view shows a percentage
                    mView?.onCriticalBatteryWarning(data * 100)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }

    fun queryLowBatteryWarning() {
        IxtetoLog.i(TAG, "queryLowBatteryWarning  -> ")
        model.queryLowBatteryWarning(object : CallbackWithOneParam<Float> {
            // The model reports a fraction such as 0.2, which becomes 20 both in the stored
            // KEY_LOW_BATTERY_WARNING value and for the view; the store is written on the callback
            // thread before the UI post.
            override fun onSuccess(data: Float) {
                IxtetoLog.i(TAG, "queryLowBatteryWarning onSuccess: -> data=$data")
                IxtetoStorageUtil.getInstance().setFloatValue(StorageKey.KEY_LOW_BATTERY_WARNING, data * 100)
                runOnUiThread {
                    mView?.onLowBatteryWarning(data * 100)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
                IxtetoLog.i(TAG, "queryLowBatteryWarning onFailure: -> " + error?.desc)
            }

        })
    }


    fun loadVisualState() {
        model.loadVisualState(object : CallbackWithOneParam<VisualState> {
            override fun onSuccess(data: VisualState) {
                runOnUiThread {
                    mView?.onVisualState(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }

    /**
     * Only IxtetoError.NORMAL counts as success, and the view then receives the requested enable
     * value, not a value read back from the drone.
     */
    fun setVisualSwitch(enable: Boolean) {
        model.setVisualSwitch(enable, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    runOnUiThread { mView?.onVisualSwitch(enable) }
                } else {
                    runOnUiThread { mView?.onFailure(code) }
                }
            }
        })
    }

    fun queryNewModel() {
        model.queryNewModel(object : CallbackWithOneParam<BeginnerMode> {
            override fun onSuccess(data: BeginnerMode) {
                runOnUiThread { mView?.onNewerModeChange(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
            }
        })
    }

    fun queryCurrentGear() {
        model.queryCurrentGear(object : CallbackWithOneParam<AllGearParam> {
            override fun onSuccess(data: AllGearParam) {
                // The model returns the gear as a raw number, which is matched against each
                // GearModeEnum value; an unmatched number gives null, so nothing reaches the view,
                // not even an error.
                val gearMode = GearModeEnum.values().firstOrNull {
                    it.value == data.gear
                }
                gearMode?.let {
                    runOnUiThread {
                        mView?.onGearModeChange(it)
                    }
                }
            }

            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
            }

        })
    }

    /**
     * True only for the XL724 or XL723 camera; with no drone or camera the type is null and the
     * result is false.
     */
    fun canBeJelly(): Boolean {
        val cameraType = DroneProxy.get().drone?.camera?.cameraType
        return (cameraType == CameraTypeEnum.XL724 || cameraType == CameraTypeEnum.XL723)
    }

    fun setFlightControlGear(gearMode: GearModeEnum) {
        model.setFlightControlGear(gearMode, object : CallbackWithOneParam<GearModeEnum> {
            override fun onSuccess(data: GearModeEnum) {
                // An UNKNOWN result is reported as COMMAND_FAILED; any other result makes the view
                // show the mode that was requested, not the returned data.
                if (data != GearModeEnum.UNKNOWN) {
                    runOnUiThread { mView?.onGearModeChange(gearMode) }
                } else {
                    runOnUiThread { mView?.onFailure(IxtetoError.COMMAND_FAILED) }
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread { mView?.onFailure(error) }
            }
        })
    }

    /**
     * Returns whatever the model currently holds without making a new request, so callers must
     * handle null.
     */
    fun getFlyState(): FlyControllerState? {
        return model.flyState
    }

    fun getVisualState(): VisualState? {
        return model.visualState
    }

    fun getSDCardStatus(){
        Log.d("TakePresenter", "getSDCardStatus ->")
        model.getSDCardStatus(object : CallbackWithOneParam<SDCardStatus> {
            override fun onSuccess(data: SDCardStatus) {
                runOnUiThread {
                    mView?.onGetSDCardStatus(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                mView?.onFailure(error)
            }
        })
    }

    /**
     * The SDK pushes camera status reports once setReportListener has run, and each one is
     * forwarded to the view on the UI thread.
     */
    private val listener: ReportedListener = object : ReportedListener() {
        override fun onCameraStatus(cameraStatus: CameraStatus) {
            runOnUiThread {
                mView?.onCameraStatusChange(cameraStatus)
            }
        }
    }
    fun setReportListener(){
        DroneProxy.get().drone?.camera?.reportedManager?.addReportedListener(listener)
    }

    /**
     * The base cleanup runs first and then the camera report listener is removed; the remote
     * controller signal listener is not touched here and is removed only by clearListener.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DroneProxy.get().drone?.camera?.reportedManager?.removeReportedListener(listener);
    }
}
