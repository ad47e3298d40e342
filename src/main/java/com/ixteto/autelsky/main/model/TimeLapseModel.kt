/*
 * Wraps the drone SDK for a motion time-lapse feature. A fixed MissionSingleInfo is built once at
 * construction and sent with every start request. Start/stop, shot duration and interval, fly lock
 * and visual orbit commands go to SDK objects that are looked up again from DroneProxy on each
 * call, and the class also offers listener registration and state reads. Command methods first
 * require both the aircraft and the remote controller links, and otherwise report
 * COMMON_DISCONNECTED through the callback. Listener add/remove and state reads skip that check
 * and do nothing, or return a fallback, when any object in the chain is null.
 */
package com.ixteto.autelsky.main.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.drone.sdk.expose.mission.VisionChangeListener
import com.ixteto.drone.sdk.expose.mission.data.MissionFinishAction
import com.ixteto.drone.sdk.expose.mission.data.MissionLossAction
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.MotionDelayInfo
import com.ixteto.drone.sdk.expose.mission.data.ObstacleAvoidanceType
import com.ixteto.drone.sdk.expose.mission.infc.TimeLapseMission
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.camera.infc.TimeLapseManager
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualControllerSetting
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.TimelapseMissionStatus
import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget
import com.ixteto.drone.sdk.expose.module.flight.data.VisualAction
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingSwitchblade
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

import kotlin.Pair

class TimeLapseModel {
    /**
     * Mission settings shared by every startMission call on this instance; only init writes them,
     * so each start sends the same values.
     */
    private val singleInfo = MissionSingleInfo()


    /**
     * Fixed values: mission id 1, motion-delay type, go home on finish and on lost control, hover
     * at obstacles with a timeout of 600 (unit set by the SDK).
     */
    init {
        singleInfo.missionId = 1
        singleInfo.missionType = MissionTypeEnum.MOTION_DELAY.value
        singleInfo.finishAction = MissionFinishAction.GO_HOME.value
        singleInfo.obstacleAvoidanceMode = ObstacleAvoidanceType.HOVER.value
        singleInfo.obstacleAvoidanceTimeout = 600
        singleInfo.lostControlAction = MissionLossAction.GO_HOME.value
    }

    private fun  getTimeLapseMission(): TimeLapseMission? {
        return DroneProxy.get().drone?.missionManager?.timeLapseMission
    }

    /**
     * Both links must be up: if either the aircraft or the remote controller is disconnected,
     * command methods fail without calling the SDK.
     */
    private fun isConnect() : Boolean{
        return DroneProxy.get().isConnect && DroneProxy.get().isConnectRC
    }

    private fun getTimeLapseManager(): TimeLapseManager?{
        return DroneProxy.get().drone?.camera?.timeLapseManager
    }


    private fun getVisualControllerSetting(): VisualControllerSetting? {
        return DroneProxy.get().drone?.flightController?.visualController?.setting
    }


    //开始任务
    fun startMission(type: TimeLapseTypeEnum, delayInfo: MotionDelayInfo, callback: CallbackWithNoParam) {
        if (isConnect()) {
            // Combines the caller's type and delayInfo with the shared singleInfo. If the mission
            // object is null while connected, the call is skipped and the callback never fires.
            getTimeLapseMission()?.startMission(type,singleInfo,delayInfo, callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    //停止任务
    fun stopMission(callback: CallbackWithNoParam) {
        if (isConnect()) {
            getTimeLapseMission()?.stopMission(callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun isFlyModeTakeoffStatus(): Boolean {
        return DroneProxy.get().drone?.flightController?.state?.flyMode?.value ?: FlyMode.UNKNOWN.value > FlyMode.MOTOR_SPINNING.value
    }



    //获取采样时长
    fun fetchVideoTime(callback: CallbackWithOneParam<Int>) {
        if (isConnect()) {
            // Read failures here go through onFailure, while the no-result commands report
            // disconnection through onResult.
            getTimeLapseManager()?.getMotionDelayShotDuration(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    //获取间隔时间
    fun fetchShootInterval(callback: CallbackWithOneParam<Int>) {
        if (isConnect()) {
            getTimeLapseManager()?.getMotionDelayShotInterval(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }

    }

    fun getFlyMode() : FlyMode {
        // Falls back to UNKNOWN when the drone, controller or state is missing, so callers cannot
        // tell "no drone" from an unknown mode.
        return DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
    }

    //设置采样时长
    fun setMotionDelayShotDuration(duration: Int, callback: CallbackWithNoParam) {
        if (isConnect()) {
            getTimeLapseManager()?.setMotionDelayShotDuration(duration,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    //设置采样间隔时间
    fun setMotionDelayShotInterval(interval: Int, callback: CallbackWithNoParam) {
        if (isConnect()) {
            getTimeLapseManager()?.setMotionDelayShotInterval(interval,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun removeVisionStateListener(listener: VisionChangeListener) {
        // No connection check; removal needs the same listener instance that was passed to
        // addVisionStateListener.
        getTimeLapseMission()?.removeVisionStateListener(listener)
    }

    fun addVisionStateListener(listener: VisionChangeListener) {
        getTimeLapseMission()?.addVisionStateListener(listener)
    }

    fun removeFlyStateListener(listener: FlyControllerState.StateUpdateListener) {
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(listener)
    }

    fun addFlyStateListener(listener: FlyControllerState.StateUpdateListener) {
        // Silently does nothing when the drone or flight state is absent, so a later remove may
        // also find nothing to remove.
        DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(listener)
    }

    fun  addCustomBtnMsgListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>) {
        DroneProxy.get().drone?.remoteController?.remoterManager?.registerCustomBtnMsgListener(listener)
    }

    fun  removeCustomBtnMsgListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>) {
        DroneProxy.get().drone?.remoteController?.remoterManager?.unRegisterCustomBtnMsgListener(listener)
    }


    fun checkStorageStatus(): Pair<Boolean,Int> {
        // Delegates entirely to IxtetoCommonUtil, which defines what the Boolean and Int in the
        // pair mean.
        return IxtetoCommonUtil.checkStorageStatus()
    }

    fun  addReportedListener(listener: ReportedListener) {
        DroneProxy.get().drone?.camera?.reportedManager?.addReportedListener(listener)
    }

    fun removeReportedListener(listener: ReportedListener) {
        DroneProxy.get().drone?.camera?.reportedManager?.removeReportedListener(listener)
    }

    fun setFlyLock(lock : Boolean,callback: CallbackWithNoParam) {
        if (isConnect()) {
            // Passes the lock flag straight to the time-lapse mission, and the result arrives only
            // through the callback.
            getTimeLapseMission()?.setFlyLock(lock,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setVisualOrbitGoalArea(target: TrackingTarget, callback: CallbackWithNoParam) {
        if (isConnect()) {
          // The target area is always tagged VISUAL_ORBIT_MODEL_TARGET, so this method only sets
          // the orbit target and no other visual mode.
          getVisualControllerSetting()?.setTrackingGoalArea(target, VisualSettingSwitchblade.VISUAL_ORBIT_MODEL_TARGET,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getVideoEncoderConfiguration(): VideoEncoderConfiguration? {
        // Returns null when the camera or its state is unavailable; callers must handle that
        // before reading encoder settings.
        return DroneProxy.get().drone?.camera?.cameraState?.videoEncoderConfiguration
    }

    fun  setVisualOrbitAction(action: VisualAction, callback: CallbackWithNoParam) {
        if (isConnect()) {
            getVisualControllerSetting()?.setVisualOrbitAction(action,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }

    }

    fun getVisualWorkMode(): Int {
        // Returns -1 when any part of the chain down to the heartbeat info is missing, which
        // callers can treat as "mode not known".
        return  DroneProxy.get().drone?.flightController?.visualController?.state?.visualHeartInfo?.workModeInt ?: -1
    }

    fun setTimelapseParams(motionDelayInfo: MotionDelayInfo) {
        // Unlike the other setters, this call has no connection check and no callback, so success
        // or failure is never reported here.
        DroneProxy.get().drone?.flightController?.setTimelapseParams(motionDelayInfo)
    }

    fun getTimelapseMissionStatus(): TimelapseMissionStatus? {
        // Null when the drone, controller or state is missing, as well as when no status has been
        // reported.
        return DroneProxy.get().drone?.flightController?.state?.timelapseMissionStatus
    }

    //判断延时摄影是否不保存原片
    fun isNoSaveOrigin(): Boolean {
        return (DroneProxy.get().drone?.camera?.cameraState?.timeLapseFormat ?: PicTypeEnum.JPG == PicTypeEnum.NONE)
    }

    fun getResidualTime():Int {
        // Returns -1 when battery info is unavailable, so a real remaining time must be checked
        // against that value.
        return (DroneProxy.get().drone?.flightController?.state?.batteryInfo?.residualTime ?: -1)
    }

}
