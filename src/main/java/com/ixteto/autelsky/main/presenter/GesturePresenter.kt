/*
 * Relays gesture and remote-key requests for camera, gimbal and visual tracking to the drone, and
 * passes the asynchronous results back to a GestureView, wrapped in runOnUiThread. The handlers
 * bound by setListener stay registered until clearListener unbinds the same three key indices.
 * Focus, exposure and gimbal-speed calls go through one RadarModel instance, while the gimbal
 * toggle, LED cycling, EV and tracking checks read DroneProxy directly. convertCheckArea maps
 * detection boxes into view pixels, grouped by status, and the blockSwitchGimbal flag decides
 * whether the gimbal key does anything.
 */
package com.ixteto.autelsky.main.presenter

import android.graphics.RectF
import android.util.SparseArray
import com.ixteto.autelsky.main.model.RadarModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.util.RemoteKeyMap
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LocationMeter
import com.ixteto.drone.sdk.expose.module.flight.data.AuxiliaryLedState
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.TargetType
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWorkMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngleSetInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.state_machine.evnet.Event
import com.ixteto.state_machine.evnet.EventDispatcher
import com.ixteto.utils.ViewUtil

class GesturePresenter(v: GestureView) : IBasePresenter<GesturePresenter.GestureView>(v) {
    /**
     * Only convertCheckArea logs with this; the other methods log with TAG.
     */
    private val tag = GesturePresenter::class.java.simpleName;
    /**
     * Only the AE handler switches to the UI thread; the gimbal and look handlers run on whatever
     * thread RemoteKeyMap calls them from. blockSwitchGimbal is read at each key press, so
     * markGimbalSwitchBlock takes effect without rebinding.
     */
    fun setListener() {
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_IDX_AE) { runOnUiThread { mView?.onAESwitchLock() } }
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_IDX_GIMBAL) {
            if (!blockSwitchGimbal)
                switchGimbalDir()
        }
        RemoteKeyMap.bindKeyMap(RemoteKeyMap.KEY_MAP_IDX_LOOK) {
            switchLook()
        }
    }

    /**
     * Must be paired with setListener, or the bound lambdas keep holding this presenter.
     */
    fun clearListener() {
        RemoteKeyMap.unBindKeyMap(RemoteKeyMap.KEY_MAP_IDX_AE)
        RemoteKeyMap.unBindKeyMap(RemoteKeyMap.KEY_MAP_IDX_GIMBAL)
        RemoteKeyMap.unBindKeyMap(RemoteKeyMap.KEY_MAP_IDX_LOOK)
    }

    /**
     * Each press moves the bottom auxiliary LED one state forward; any value at or above
     * FLASHING_MODE_2 wraps to OFF. Nothing happens when the drone, visual controller or LED state
     * is null, and the result callback is null, so failures are not reported.
     */
    private fun switchLook() {
        DroneProxy.get().drone?.flightController?.visualController?.apply {
            // Assigned only inside the let block below, which is also the only place it is read.
            val newValue: Int
            this.state.visualHeartInfo?.visualLedState?.let {
                newValue = if (it.value < AuxiliaryLedState.FLASHING_MODE_2.value)
                    it.value + 1
                else
                    AuxiliaryLedState.OFF.value
                this.setting.setVisualSettingParams(VisualSettingSwitchblade.VISUAL_BOTTOM_LED.cmdValue, newValue, null)
            }
        }
    }

    private fun switchGimbalDir() {
        // Picks the target from the current pitch: at -10 the pitch is above -45, so the target is
        // -90; at -60 the target is 0. The view is told onGimbalSwitch(dstAngle == 0) whatever the
        // result code is.
        DroneProxy.get().drone?.gimbal?.gimbalManager?.let { gm ->
            val dstAngle = if (gm.gimbalInfo.getPitch() > -45) -90 else 0;
            gm.setGimbalAngle(GimbalAngleSetInfo(dstAngle, 0, 0),object:CallbackWithNoParam{
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                    mView?.onGimbalSwitch(dstAngle == 0)
                    }
                }

            })
        }
    }

    /**
     * Read only by the gimbal key handler bound in setListener.
     */
    private var blockSwitchGimbal = false
    fun markGimbalSwitchBlock(blocked:Boolean){
        IxtetoLog.i(TAG,"markGimbalSwitchBlock $blocked,origin:$blockSwitchGimbal")
        blockSwitchGimbal = blocked
    }
    private val mModel: RadarModel = RadarModel()
    /**
     * A result of NORMAL calls onSetGimbalAngle; any other code calls onExecuteError.
     */
    fun setGimbalAngle(speed: Int) {
        mModel.setGimbalAngleSpeed(speed,object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) {
                    runOnUiThread { mView?.onExecuteError() }
                } else {
                    runOnUiThread { mView?.onSetGimbalAngle() }
                }
            }

        })
    }

    /**
     * On success, the meter's X and Y go to currentLockPoint.
     */
    fun getFocusPoint() {
        mModel.getFocusPoint(object : CallbackWithOneParam<LocationMeter> {
            override fun onSuccess(obj: LocationMeter) {
                runOnUiThread { mView?.currentLockPoint(obj.X, obj.Y) }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread { mView?.onExecuteError() }
            }

        })
    }

    /**
     * Only failures reach the view; a success is just logged.
     */
    fun setFocusPoint(x: Int, y: Int) {
        mModel.setFocusPoint(x,y,object : CallbackWithNoParam{
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setFocusPoint -> code=$code")
                if (code != IxtetoError.NORMAL) {
                    runOnUiThread { mView?.onExecuteError() }
                }
            }

        })

    }

    /**
     * Same reporting as setFocusPoint: the code is logged, and only a non-NORMAL code calls
     * onExecuteError.
     */
    fun setAFSpotMeter(x: Int, y: Int) {
        mModel.setAFSpotMeter(x,y,object : CallbackWithNoParam{
            override fun onResult(code: IxtetoError) {

                IxtetoLog.d(TAG, "setAFSpotMeter -> code=$code")
                if (code != IxtetoError.NORMAL) {
                    runOnUiThread { mView?.onExecuteError() }
                }
            }
        })
    }

    /**
     * Gives no success callback to the view; the view has to re-query with getFocusLockedStatus to
     * confirm.
     */
    fun lockFocus(locked:Boolean) {
        mModel.setFocusLock(locked,object :CallbackWithNoParam{
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) {
                    runOnUiThread { mView?.onExecuteError() }
                }
            }

        })
    }

    fun setZoom(scale: Float) {
        // Fire-and-forget: no callback, so the view never learns whether this failed.
        mModel.setZoomFactor(scale)
    }

    /**
     * Returns 0 when the drone, camera or status is null; the return inside run exits the whole
     * function.
     */
    fun currentEv(): Float {
        DroneProxy.get().drone?.camera?.cameraStatus?.run {
            return this.exposureValue
        }
        return 0F
    }

    fun getFocusLockedStatus() {
        mModel.getFocusLock(object : CallbackWithOneParam<Int>{
            // Only 1 counts as locked; every other value is reported as unlocked.
            override fun onSuccess(obj: Int) {
                runOnUiThread{
                    mView?.currentLockStatus(obj == 1)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread { mView?.onExecuteError() }
            }

        })
    }

    /**
     * Delivers the current EvEnum to currentExposure, or calls onExecuteError.
     */
    fun loadImageExposure() {
        mModel.getImageExposure(object : CallbackWithOneParam<EvEnum>{
            override fun onSuccess(obj: EvEnum) {
                runOnUiThread{
                    mView?.currentExposure(obj)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread { mView?.onExecuteError() }
            }

        })
    }

    /**
     * Only a non-NORMAL code is reported; success stays silent.
     */
    fun setImageExposure(exposure: EvEnum) {
        mModel.setImageExposure(exposure,object :CallbackWithNoParam{
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) {
                    runOnUiThread { mView?.onExecuteError() }
                }
            }

        })
    }

    /**
     * Returns an empty array when resolution is null. Each area's coordinates are multiplied by
     * resolution times ratio and shifted by the offsets. Example: startX 0.5, width 1920 and ratio
     * 0.5 give 480 + offsetX.
     */
    fun convertCheckArea(
        viewSize: Pair<Int, Int>,
        checkArea: GoalCheckArea,
        resolution: Pair<Int, Int>?
    ): SparseArray<ArrayList<RectF>> {
        val array = SparseArray<ArrayList<RectF>>()
        if (resolution == null)
            return array
        val triple = ViewUtil.getCameraStartPos(resolution, viewSize)
        val (offsetX, offsetY, ratio) = triple
        val widthScale = resolution.first * ratio
        val heightScale = resolution.second * ratio
        IxtetoLog.d(tag, "convertCheckArea triple:$triple")
        // Loops over min(total, list size), so a total larger than the list cannot go past its
        // end; a null list gives zero iterations.
        val checkLen = checkArea.total.run {
            Math.min(this,checkArea.arealist?.size?:0)
        }
        for (i in 0 until checkLen) {
            checkArea.arealist?.run {
                get(i)?.run {
                    // Any entry with a non-positive field, including a startX or startY of zero,
                    // is skipped; return@run leaves only this item's block, so the loop goes on.
                    if (!(startY > 0 && startX > 0 && width > 0 && height > 0)) {
                        return@run
                    }
                    var left = startX * widthScale + offsetX
                    var top = startY * heightScale + offsetY
                    // Width and height are scaled and then added to left and top, so right and
                    // bottom are absolute view coordinates.
                    var right = width * widthScale + left
                    var bottom = height * heightScale + top
                    val targetType = TargetType.find(targetType)
                    // A Person box with status 0 is moved up by a sixth of its height without
                    // being resized: a height of 120 moves it 20 pixels up.
                    val rectF = if (targetType == TargetType.Person && status == 0) {
                        val oRate = (bottom - top) / 6
                        RectF(left, top - oRate, right, bottom - oRate)
                    } else {
                        RectF(left, top, right, bottom)
                    }

                    // Boxes are grouped by their status value; each status list is created the
                    // first time that status appears.
                    var oList = array.get(status)
                    if (oList == null) {
                        oList = ArrayList<RectF>();
                        array.put(status, oList)
                    }
                    oList.add(rectF)
                }
            }

        }
        return array;
    }

    /**
     * Unlock is dispatched whenever a drone exists. In intelligentSurround work mode the
     * time-lapse fly lock is also cleared, and its result is only logged.
     */
    fun sendUnLockMsg() {
        DroneProxy.get().drone?.let {
            EventDispatcher.dispatchEvent(Event.Unlock)
            val workMode = it.flightController.visualController.state.visualHeartInfo?.workModeInt
            if (workMode == VisualWorkMode.intelligentSurround) {
                DroneProxy.get().drone?. missionManager?.timeLapseMission?.apply {
                    setFlyLock(false,object :CallbackWithNoParam{
                        override fun onResult(code: IxtetoError) {
                            IxtetoLog.d(TAG,"intelligentSurround setFlyLock false, code: $code")
                        }

                    })

                }

            }
        }
    }

    /**
     * 视觉跟踪状态为检测或跟踪时返回 true
     */
    fun isIntelligentMode():Boolean{
        // Returns false if any link in the chain is null or the state is anything other than
        // DETECTION or TRACKING.
        DroneProxy.get().drone?.flightController?.visualController?.state?.visualHeartInfo?.let {
            if (it.trackState == VisualTrackState.DETECTION
                || it.trackState == VisualTrackState.TRACKING) {
                return true
            }
        }
        return false
    }

    /**
     * The presenter calls every callback through runOnUiThread, apart from the ones left unsent on
     * the paths noted above.
     */
    interface GestureView : IView {
        fun currentLockPoint(x: Int, y: Int)
        fun currentExposure(value: EvEnum)
        fun onSetGimbalAngle()
        fun onExecuteError()
        fun currentLockStatus(locked: Boolean)
        fun onAESwitchLock()
        /**
         * center is true when the requested pitch was 0.
         */
        fun onGimbalSwitch(center: Boolean)
    }


}
