/*
 * Extends the base camera presenter with a lookup of per-mode photo settings, a request for
 * recording settings, and a check of the camera's pro status.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

class CameraPhotoPresenter(v: CameraVideoView) : BaseCameraPresenter(v) {
    /**
     * Held separately from the base fields, so the base onDestroy does not clear it.
     */
    private var mVideoView: CameraVideoView? = v
    interface CameraVideoView : CameraPhotoView {
        fun onRecordSetting(data:RecordingSettings)
        fun onFailure(error: IxtetoError)

    }

    /**
     * CameraVideoView extends CameraPhotoView, so this fills the base photo view and takePhoto and
     * stopTakePhoto failures reach v.
     */
    init {
        resetView(v)
    }


    // Without a camera state every mode reports 0; missing mode settings fall back to defaults
    fun getModeSetting(mode: CameraModeEnum): Int {
        val cameraState = DroneProxy.get().getDrone()?.camera?.cameraState ?: return 0
        val photoTakingSettings = cameraState.photoTakingSettings
        // Example: BURST with no burst settings returns 3, and any mode other than BURST, AEB or
        // TIMELAPSE returns 0.
        return  when(mode) {
            CameraModeEnum.BURST -> photoTakingSettings?.burstModeSettings?.numPhotosPerSecond ?:3
            CameraModeEnum.AEB ->photoTakingSettings?.aebModeSettings?.numPhotosAtOnce ?: 3
            CameraModeEnum.TIMELAPSE ->photoTakingSettings?.timelapseModeSettings?.interval ?: 2
            else -> 0
        }
    }




    fun getRecordConfig() {
        val cameraCmdManager: CameraCmdManager? = DroneProxy.get().getDrone()?.camera?.cameraCmdManager
        // Both outcomes reach mVideoView through runOnUiThread. With no command manager, nothing
        // is called back.
        cameraCmdManager?.getRecordingSettings(object : CallbackWithOneParam<RecordingSettings> {
            override fun onSuccess(recordingSettings: RecordingSettings) {
                runOnUiThread {
                    mVideoView?.onRecordSetting(recordingSettings)
                }
            }

            override fun onFailure(error: IxtetoError) {
                runOnUiThread {
                    mVideoView?.onFailure(error)
                }
            }
        })
    }

    /**
     * False when the drone, camera or status is missing.
     */
    fun cameraIsPro(): Boolean {
        val status = DroneProxy.get().getDrone()?.camera?.cameraStatus
        return status?.cameraIsPro() ?: false
    }


}
