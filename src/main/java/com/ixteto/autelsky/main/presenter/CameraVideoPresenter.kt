/*
 * Fetches the drone camera's recording settings and hands either the settings or the error to a
 * view on the UI thread. The view is stored and passed to the base presenter's resetView when the
 * presenter is constructed.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

open class CameraVideoPresenter(v: CameraVideoView) : BaseCameraPresenter(v) {

    private var mVideoView: CameraVideoView?=null
    init {
        this.mVideoView = v
        // The !! cannot fail here because the field was assigned from the non-null constructor
        // parameter on the line above.
        resetView(mVideoView!!)
    }

    fun getRecordConfig() {
        DroneProxy.get().getDrone()?.let {
            // With no drone, camera or command manager the request is skipped, and neither view
            // callback fires.
            it.getCamera()?.cameraCmdManager?.getRecordingSettings(object: CallbackWithOneParam<RecordingSettings> {
                override fun onSuccess(data: RecordingSettings) {
                    runOnUiThread { mVideoView?.onRecordSetting(data) }
                }
                override fun onFailure(error: IxtetoError?) {
                    runOnUiThread { mVideoView?.onFailure(error) }
                }
            })
        }
    }

    interface CameraVideoView : CameraRecordView {
        fun onRecordSetting(data: RecordingSettings)
        fun onFailure(error: IxtetoError?)
    }

}
