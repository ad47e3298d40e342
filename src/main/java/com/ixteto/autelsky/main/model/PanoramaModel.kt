/*
 * Forwards panorama mission commands, listener registration and preview-image downloads to
 * DroneProxy's current drone, and reads flight mode from it. Mission queries and commands need
 * only the camera link, while the download needs the camera, drone and remote-controller links at
 * once. When disconnected, one-value callbacks get onFailure and no-value callbacks get onResult
 * with COMMON_DISCONNECTED. Listener add and remove calls are not gated: they resolve the drone at
 * call time and do nothing when any link is null.
 */
package com.ixteto.autelsky.main.model

import com.ixteto.autelsky.main.presenter.GlobalLoad
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.drone.sdk.expose.mission.infc.PanoramaStatusListener
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.drone.sdk.libbase.utils.FileUtil

class PanoramaModel {
    fun getPanoramaMode(callback: CallbackWithOneParam<PanoramaModeEnum>) {
        if (DroneProxy.get().isConnectCamera) {
            DroneProxy.get().drone?.missionManager?.panoramaMission?.getPanoramaMode(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setPanoramaMode(mode: PanoramaModeEnum, callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera) {
            DroneProxy.get().drone?.missionManager?.panoramaMission?.setPanoramaMode(mode, callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun start(mode: PanoramaModeEnum, callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera) {
            DroneProxy.get().drone?.missionManager?.panoramaMission?.start(mode, callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun stop(callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera) {
            DroneProxy.get().drone?.missionManager?.panoramaMission?.stop(callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Registers with whichever drone is present now, so a later removeListener reaches that same
     * listener only while the same drone object is still current.
     */
    fun addListener(listener: PanoramaStatusListener) {
        DroneProxy.get().drone?.missionManager?.panoramaMission?.addPanoramaListener(listener)
    }

    fun removeListener(listener: PanoramaStatusListener) {
        DroneProxy.get().drone?.missionManager?.panoramaMission?.removePanoramaListener(listener)
    }

    fun addFlyStateListener(listener: FlyControllerState.StateUpdateListener) {
        DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(listener)
    }

    fun removeFlyStateListener(listener: FlyControllerState.StateUpdateListener) {
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(listener)
    }

    /**
     * Fetches the preview bytes for load.path from the album manager, writes them under the temp
     * folder, then reports the written file's path. For example, packageName "p" and fileName
     * "a.jpg" give the path PANORAMA_PATH_TEMP + "/p/a.jpg". Errors from the fetch are passed
     * through unchanged.
     */
    fun downloadPanoramaPic(load: GlobalLoad,
                            callback: CallbackWithOneParam<String>) {
        if (DroneProxy.get().isConnectCamera && DroneProxy.get().isConnect && DroneProxy.get().isConnectRC) {
            DroneProxy.get().drone?.camera?.albumManager?.getPanoramaPrePic(load.path,
                    object : CallbackWithOneParam<ByteArray> {
                        override fun onSuccess(data: ByteArray) {
                            // The file is written before the callback fires, so the path handed
                            // back already exists when the caller gets it.
                            FileUtil.createFile(data, PANORAMA_PATH_TEMP + "/" + load.packageName, load.fileName)
                            callback.onSuccess(PANORAMA_PATH_TEMP + "/" + load.packageName + "/" + load.fileName)
                        }

                        override fun onFailure(error: IxtetoError?) {
                            callback.onFailure(error)
                        }
                    })
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getPanoramaStartPath(callback: CallbackWithOneParam<String>) {
        if (DroneProxy.get().isConnectCamera) {
            DroneProxy.get().drone?.camera?.albumManager?.getPanoramaStartPath(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    companion object {
        private const val TAG = "PanoramaModel"
        /**
         * Both paths are computed once, when the companion object is first loaded, and do not
         * follow later changes in IxtetoDirPathUtils.
         */
        val PANORAMA_PATH_TEMP = IxtetoDirPathUtils.getPanoramaPath()+"/temp"
        val PANORAMA_PATH_OUT: String = IxtetoDirPathUtils.getSkyPath()
    }

    /**
     * Falls back to UNKNOWN when there is no drone, flight controller or state, so callers never
     * receive null.
     */
    fun getFlyMode(): FlyMode {
        return DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
    }

    /**
     * Passes the shared storage check straight through, with no drone connection needed.
     */
    fun checkStorageStatus(): Pair<Boolean, Int> {
        return IxtetoCommonUtil.checkStorageStatus()
    }

    /**
     * Relies on FlyMode values being ordered, and treats any mode whose value is above DISARM's as
     * spinning. A missing state maps to UNKNOWN, which then counts as spinning only if its value
     * exceeds DISARM's.
     */
    fun isDroneMotorSpinning(): Boolean {
        val flyMode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
        return flyMode.value > FlyMode.DISARM.value
    }


    /**
     * Registers for custom remote-controller button messages on the current drone. The listener
     * must be passed to removeCustomKeyListener as the same instance.
     */
    fun addCustomKeyListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>) {
        DroneProxy.get().drone?.remoteController?.remoterManager?.registerCustomBtnMsgListener(listener);
    }

    fun removeCustomKeyListener(listener: CallbackWithOneParam<CustomBtnMsgInfo>) {
        DroneProxy.get().drone?.remoteController?.remoterManager?.unRegisterCustomBtnMsgListener(listener);
    }

}
