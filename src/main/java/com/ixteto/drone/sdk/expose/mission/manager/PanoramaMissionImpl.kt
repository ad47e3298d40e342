/*
 * Runs panorama missions on a drone and passes panorama events on to registered listeners. Mode
 * reads and changes go through the camera's panorama manager, and their results are cached in
 * currentMode. start uploads a panorama payload and then asks the flight controller to begin it,
 * and stop asks the flight controller to end it. Camera reports reach one listener that is
 * registered at construction, which fans them out to a copy-on-write list, so listeners can be
 * added or removed while a dispatch is running.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.data.MissionAllInternal
import com.ixteto.drone.sdk.expose.mission.data.MissionSingleInfo
import com.ixteto.drone.sdk.expose.mission.data.PanoramaBean
import com.ixteto.drone.sdk.expose.mission.infc.PanoramaMission
import com.ixteto.drone.sdk.expose.mission.infc.PanoramaStatusListener
import com.ixteto.drone.sdk.expose.mission.model.MissionFinishedActionEnum
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaAttr
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.infc.PanoramaManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @Description : 全景任务
 */
class PanoramaMissionImpl(device: DroneDevice):BaseMission(device),PanoramaMission {
    /**
     * Last known mode, starting at ORIENTATION. Only a successful getPanoramaMode or
     * setPanoramaMode replaces it, and start does not change it.
     */
    var currentMode = PanoramaModeEnum.ORIENTATION
    private val list=CopyOnWriteArrayList<PanoramaStatusListener>()
    init {
        // Registered once per instance. If the device has no camera or reported manager, nothing
        // is registered and listeners never receive status or photo events.
        device.camera?.reportedManager?.addReportedListener(object : ReportedListener() {
            override fun onPanoramaStatus(status: PanoramaStatus) {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that removes
                // itself inside its callback does not disturb this dispatch.
                list.forEach {
                    it.onPanoramaStatus(status)
                }
            }

            override fun onTakingSuccess(token: PhotoTakenSuccess) {
                list.forEach {
                    it.onTakingSuccess(token)
                }
            }
        })
    }

    override fun getPanoramaMode(callback: CallbackWithOneParam<PanoramaModeEnum>) {
        // If there is no camera or panorama manager, nothing is requested and the callback is
        // never called.
        getPanoramaManager()?.getPanoramaAttr(object :CallbackWithOneParam<PanoramaAttr>{
            override fun onSuccess(data: PanoramaAttr) {
                // The reported Type code is mapped to an enum and cached before the caller is
                // told.
                currentMode = PanoramaModeEnum.find(data.Type)
                callback.onSuccess(currentMode)
            }

            override fun onFailure(error: IxtetoError?) {
                callback.onFailure(error)
            }
        })
    }

    override fun setPanoramaMode(mode: PanoramaModeEnum, callback: CallbackWithNoParam?) {
        // The first field is fixed at 1, and only the mode value varies.
        val attr = PanoramaAttr(1,mode.value)
        getPanoramaManager()?.setPanoramaAttr(attr,object :CallbackWithNoParam{
            override fun onResult(error: IxtetoError) {
                // The caller gets the result before currentMode changes, so reading currentMode
                // inside this callback still gives the previous mode.
                callback?.onResult(error)
                if (error==IxtetoError.NORMAL){
                    currentMode = mode
                }
            }
        })
    }

    override fun start(mode: PanoramaModeEnum, callback: CallbackWithNoParam?) {
        IxtetoLog.d(TAG, "start:  -> $mode")
        // The two steps run in order, and the start command is sent only after the upload is
        // accepted. A failed upload reports PANORAMA_SEND_MISSION_FAILURE and a failed start
        // reports PANORAMA_FLY_START_FAILURE, so the underlying code is not passed on.
        sendMission(getMissionAllInternal(mode),object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code==IxtetoError.NORMAL){
                    IxtetoLog.d(TAG, "start:  -> sendMission success")
                    // If there is no flight controller after a successful upload, the callback is
                    // never called.
                    device.flightController?.sendStartMission(object : CallbackWithNoParam {
                        override fun onResult(code: IxtetoError) {
                            if (code != IxtetoError.NORMAL) {
                                callback?.onResult(IxtetoError.PANORAMA_FLY_START_FAILURE)
                            } else {
                                IxtetoLog.d(TAG, "start:  -> sendStartMission success")
                                callback?.onResult(code)
                            }
                        }
                    })
                }else{
                    callback?.onResult(IxtetoError.PANORAMA_SEND_MISSION_FAILURE)
                }
            }
        })

    }
    /**
     * Builds a payload that holds only the panorama settings and a mission header of type PANORAMA
     * that finishes in HOVER.
     */
    private fun getMissionAllInternal(mode: PanoramaModeEnum):MissionAllInternal{
        val missionAllInternal = MissionAllInternal()
        val panoramaBean = PanoramaBean()
        panoramaBean.PanoramaMode = mode.value
        missionAllInternal.panoramaInfo = panoramaBean
        val missionSingleInfo = MissionSingleInfo()
        missionSingleInfo.missionType = MissionTypeEnum.PANORAMA.value
        missionSingleInfo.finishAction = MissionFinishedActionEnum.HOVER.value
        missionAllInternal.FMUMissionInfo = missionSingleInfo
        return missionAllInternal
    }
    override fun addPanoramaListener(listener: PanoramaStatusListener) {
        // Duplicates are found by equality, so a listener added twice still gets each event once.
        if (!isContains(listener)){
            list.add(listener)
        }
    }
    private fun isContains(listener: PanoramaStatusListener):Boolean{
        list.forEach {
            if (it == listener){
                return true
            }
        }
        return false
    }
    override fun removePanoramaListener(listener: PanoramaStatusListener) {
        list.remove(listener)
    }

    private fun getPanoramaManager(): PanoramaManager? = device.camera?.panoramaManager
    /**
     * Any non-NORMAL result is reported as PANORAMA_FLY_STOP_FAILURE. If there is no flight
     * controller, the callback is never called.
     */
    override fun stop(callback: CallbackWithNoParam?) {
        IxtetoLog.d(TAG, "stop:  ->")
        device.flightController?.sendStopMission(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "stop:  -> onResult:$code")
                if (code != IxtetoError.NORMAL) {
                    callback?.onResult(IxtetoError.PANORAMA_FLY_STOP_FAILURE)
                } else {
                    callback?.onResult(code)
                }
            }

        })
    }
}
