/*
 * Drives remote controller stick calibration for a view. startCal asks the controller to enter a
 * calibration step, one listener relays calibration state changes, and another decodes uploaded
 * calibration data into per-direction states. The controller is looked up through DroneProxy on
 * every call, and when it or its remoterManager is absent, each call does nothing. The listeners
 * deliver only after their register methods are called, and they are unregistered with the same
 * instances. Decoded results are kept in public fields, and view callbacks are posted to the UI
 * thread.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCalState
import com.ixteto.drone.sdk.expose.module.remoter.RemoteController
import com.ixteto.drone.sdk.expose.module.remoter.data.RcDirectionEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibration
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState
import com.ixteto.drone.sdk.expose.module.remoter.listener.RCInfoDataListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RcCalDataUploadListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class RemoteCalPresenter(view: RemoteCalView): IBasePresenter<RemoteCalPresenter.RemoteCalView>(view) {

    companion object {
        /**
         * Shared by every instance as the fill value for direction slots that no decoder writes.
         * Each list takes whatever value it holds at the moment the list is built, UNKNOWN by
         * default.
         */
        var CAL_STATE: GimbalCalState = GimbalCalState.UNKNOWN
        const val CAL_INIT_INT_VALUE = 0
        const val CAL_DATA_COUNT = 16 // 遥控器摇杆方向总个数
    }

    interface RemoteCalView: IView {
        fun onStartCal()
        fun onRcCalStateChange(state: RemoteControllerStickCalibrationState)
        fun onRcCalDataChange(allCalData: Array<Int>, rightCalData: List<GimbalCalState>,
                              leftCalData: List<GimbalCalState>, rightRollData: List<GimbalCalState>,
                              leftRollCalData: List<GimbalCalState>)
        fun onFailure(error: IxtetoError)
    }

    /**
     * Decoder whose getters read from jsonArray, so it must be loaded before any getRcData or
     * getRollData call.
     */
    val calibration = RemoteControllerStickCalibration()
    /**
     * Each list has one slot per stick direction, indexed by RcDirectionEnum values, and is
     * replaced rather than mutated on every upload.
     */
    var rightRcCalData: List<GimbalCalState> = List(CAL_DATA_COUNT) { CAL_STATE }
    var leftRcCalData: List<GimbalCalState> = List(CAL_DATA_COUNT) { CAL_STATE }
    var rightRollCalData: List<GimbalCalState> = List(CAL_DATA_COUNT) { CAL_STATE }
    var leftRollCalData: List<GimbalCalState> = List(CAL_DATA_COUNT) { CAL_STATE }
    var allCalData: Array<Int> = Array(CAL_DATA_COUNT) { CAL_INIT_INT_VALUE }

    private fun getRemoteController(): RemoteController? {
        val drone: DroneDevice? = DroneProxy.get().drone
        return drone?.remoteController
    }

    /**
     * Only IxtetoError.NORMAL counts as started. Any other code is passed to onFailure.
     */
    fun startCal(state: RemoteControllerStickCalibrationState) {
        // If there is no controller or manager, the safe-call chain stops here and neither
        // onStartCal nor onFailure is called.
        getRemoteController()?.remoterManager?.setRCCalibrationStep(state, object: CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread  {
                    if (code == IxtetoError.NORMAL) {
                        mView?.onStartCal()
                    } else {
                        mView?.onFailure(code)
                    }
                }

            }
        })
    }

    private val rcInfoListener = object: RCInfoDataListener() {
        override fun onStickCalibrationState(state: RemoteControllerStickCalibrationState) {
            super.onStickCalibrationState(state)
           runOnUiThread {
               // Calls the constructor's view directly instead of mView, so this path has no null
               // check on the view.
               view.onRcCalStateChange(state)
           }
        }
    }

    /**
     * State changes reach the view only after this registration. Unregistering passes the same
     * rcInfoListener so the manager can match it.
     */
    public fun registeRCInfoDataCallback() {
        getRemoteController()?.remoterManager?.registeRCInfoDataCallback(rcInfoListener)
    }


    public fun unRegisteRCInfoDataCallback() {
        getRemoteController()?.remoterManager?.unRegisteRCInfoDataCallback(rcInfoListener)
    }

    public var listener = object : RcCalDataUploadListener {

        override fun onRcCalDataChange(data: RemoteControllerAckData) {
            // A null result skips the whole update, leaving the previous decoded lists in place.
            data?.result?.let {
                // Loading the raw array first is required, because the four decode calls below
                // read their slots through the calibration getters.
                calibration.jsonArray = it.data
                rightRcCalData = List(CAL_DATA_COUNT) { CAL_STATE }
                leftRcCalData = List(CAL_DATA_COUNT) { CAL_STATE }
                rightRollCalData = List(CAL_DATA_COUNT) { CAL_STATE }
                leftRollCalData = List(CAL_DATA_COUNT) { CAL_STATE }
                allCalData = Array(CAL_DATA_COUNT) { CAL_INIT_INT_VALUE }
                allCalData = it.data
                // The boolean selects which field receives the result. Right and left stick values
                // come from the same upload.
                getRcData(calibration.rightRcCalibrateData, true)
                getRcData(calibration.leftRcCalibrateData, false)
                getRollData(calibration.rightRollCalibrateData, true)
                getRollData(calibration.getLeftRollCalibrateData(), false)
                // The view receives the newly built list objects, so lists handed over by earlier
                // uploads are not modified.
                runOnUiThread {
                    view.onRcCalDataChange(allCalData, rightRcCalData, leftRcCalData, rightRollCalData, leftRollCalData)
                }
            }
        }
    }

    /**
     * Upload data arrives only after this call. Unregistering passes the same listener instance.
     */
    public fun registeRCUploadDataCallback() {
        getRemoteController()?.remoterManager?.registeRCUploadDataCallback(listener)
    }

    public fun unRegistRCUploadDataCallback() {
        getRemoteController()?.remoterManager?.unRegistRCUploadDataCallback(listener)
    }


    /**
     * Decodes one stick's packed value into a 16-slot list. Nine planar direction slots are filled
     * through GimbalCalState.find, and the other seven keep CAL_STATE, so roll slots are left at
     * the fill value here.
     */
    fun getRcData(value: Int, isRight: Boolean) {
        val rcData: MutableList<GimbalCalState> = MutableList(CAL_DATA_COUNT) { CAL_STATE }
        rcData[RcDirectionEnum.center.value] = GimbalCalState.find(calibration.getRcCenterData(value))
        rcData[RcDirectionEnum.right.value] = GimbalCalState.find(calibration.getRcRightData(value))
        rcData[RcDirectionEnum.right_top.value] = GimbalCalState.find(calibration.getRcRightTopData(value))
        rcData[RcDirectionEnum.top.value] = GimbalCalState.find(calibration.getRcTopData(value))
        rcData[RcDirectionEnum.left_top.value] = GimbalCalState.find(calibration.getRcLeftTopData(value))
        rcData[RcDirectionEnum.left.value] = GimbalCalState.find(calibration.getRcLeftData(value))
        rcData[RcDirectionEnum.left_bottom.value] = GimbalCalState.find(calibration.getRcLeftButtomData(value))
        rcData[RcDirectionEnum.bottom.value] = GimbalCalState.find(calibration.getRcButtomData(value))
        rcData[RcDirectionEnum.right_bottom.value] = GimbalCalState.find(calibration.getRcRightButtomData(value))
        // Assigning a whole new list replaces the field at once instead of editing the list that
        // was already published.
        if (isRight) {
            rightRcCalData = rcData
        } else {
            leftRcCalData = rcData
        }
    }

    /**
     * Uses the same scheme for the roll axis. Only the three roll slots are filled, and the
     * remaining 13 stay at CAL_STATE.
     */
    fun getRollData(value: Int, isRight: Boolean) {
        val rcData: MutableList<GimbalCalState> = MutableList(CAL_DATA_COUNT) { CAL_STATE }
        rcData[RcDirectionEnum.roll_center.value] = GimbalCalState.find(calibration.getRollCenterData(value))
        rcData[RcDirectionEnum.roll_right.value] = GimbalCalState.find(calibration.getRollRightData(value))
        rcData[RcDirectionEnum.roll_left.value] = GimbalCalState.find(calibration.getRollLeftData(value))
        if (isRight) {
            rightRollCalData = rcData
        } else {
            leftRollCalData = rcData
        }
    }


}
