/*
 * Reads and changes the drone camera's photo and video capture settings and reports each outcome
 * to a ProfessionParameterView. Each query or set method walks DroneProxy's current drone down to
 * a camera manager and sends an asynchronous command. Its callback switches to the UI thread
 * before calling the matching view method, and any failure goes to onFailed. If any link in that
 * chain is null, the call does nothing and the view hears nothing, except in
 * queryProfessionParameter, which reports onLoadConfigFailed. registerDspTips adds a state
 * listener that onDestroy later removes from whatever camera the proxy holds at that moment.
 */
package com.ixteto.autelsky.main.presenter

import androidx.lifecycle.LifecycleOwner

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraStateListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class ProfessionParameterPresenter(v: ProfessionParameterView) : IBasePresenter<ProfessionParameterPresenter.ProfessionParameterView>(v) {

    /**
     * A single listener instance is kept in a field so that the object removed in onDestroy is the
     * same one added in registerDspTips. It posts each DSP-tip change to the view on the UI
     * thread, because camera state callbacks arrive from the SDK.
     */
    private val cameraStateListener = object : CameraStateListener() {
        override fun onNotSupportDspTips(show: Boolean) {
            runOnUiThread {
                mView?.isSupportDspTips(show)
            }
        }
    }

    /**
     * The supported option lists are read synchronously from cameraSupportManager, so the view
     * callbacks here run on the caller's thread, not through runOnUiThread.
     */
    fun queryProfessionParameter() {
        val camera = DroneProxy.get().drone?.camera?.cameraSupportManager

        // Null when there is no drone, no camera or no support manager; the view then gets
        // onLoadConfigFailed instead of empty lists.
        if (camera == null) {
            mView?.onLoadConfigFailed()
            return
        }

        mView?.onLoadConfig(
                camera.picResolutionList,
                camera.picTypeList,
                camera.videoResolutionList,
                camera.hdrVideoRevolutionList,
                camera.videoTypeList,
                camera.videoEncoderList
        )

    }

    fun queryTakePhotoSetting() {
        IxtetoLog.i(TAG, "query take photo setting")
        // When the drone or camera chain is null, the safe call skips the request, and neither
        // onPhotoTakingSettings nor onFailed is ever called.
        DroneProxy.get().drone?.camera?.cameraCmdManager?.getPhotoTakingSettings(object: CallbackWithOneParam<PhotoTakingSettings> {
            override fun onSuccess(data: PhotoTakingSettings) {
                IxtetoLog.i(TAG, "query take photo setting result : $data")
                runOnUiThread {
                    mView?.onPhotoTakingSettings(data)
                }
            }

            // error may be null; the log then prints null for the description, and onFailed
            // receives null.
            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "query take photo setting result error: ${error?.getDesc()}")
                runOnUiThread {
                    mView?.onFailed(error)
                }
            }


        })
    }

    fun setPicType(picTypeEnum: PicTypeEnum) {
        DroneProxy.get().drone?.camera?.cameraCmdManager?.setPicType(picTypeEnum, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    // Only IxtetoError.NORMAL counts as success. Any other code is forwarded to
                    // onFailed as is.
                    if (code == IxtetoError.NORMAL) {
                        mView?.onSetPicType()
                    } else {
                        mView?.onFailed(code)
                    }
                }
            }
        })
    }

    fun setPicResolution(picResolutionEnum: PicResolutionEnum) {
        IxtetoLog.i(TAG, "set pic resolution  : $picResolutionEnum  ")
        DroneProxy.get().drone?.camera?.cameraCmdManager?.setPicResolution(picResolutionEnum, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "set pic resolution  : ${code.errorCode}  ")
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mView?.onSetPicResolution()
                    } else {
                        mView?.onFailed(code)
                    }
                }
            }
        })
    }

    /**
     * fps is passed through unchanged. On success the same resolution and fps are echoed to the
     * view, so it can update its display without querying again.
     */
    fun setVideoResolutionAndFps(resolution: VideoResolutionEnum, fps: Int) {
        IxtetoLog.i(TAG, "set video resolution and fps  : $resolution  fps: $fps")
        DroneProxy.get().drone?.camera?.cameraCmdManager?.setVideoResolutionAndFps(resolution, fps, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "set video resolution and fps  : ${code.errorCode}")
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mView?.onSetVideoResolutionAndFps(resolution, fps)
                    } else {
                        mView?.onFailed(code)
                    }
                }
            }
        })
    }

    fun getVideoConfig() {
        // Unlike the other reads, this one goes through cameraSettingManager.videoConfigManager
        // rather than cameraCmdManager.
        DroneProxy.get().drone?.camera?.cameraSettingManager?.videoConfigManager?.getVideoEncoderConfiguration(object : CallbackWithOneParam<VideoEncoderConfiguration> {

            override fun onSuccess(data: VideoEncoderConfiguration) {
                runOnUiThread {
                    mView?.onVideoConfig(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.onFailed(error)
                }
            }

        })
    }

    fun getRecordConfig() {
        DroneProxy.get().drone?.camera?.cameraCmdManager?.getRecordingSettings(object : CallbackWithOneParam<RecordingSettings> {

            override fun onSuccess(data: RecordingSettings) {
                runOnUiThread {
                    mView?.onRecordSetting(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.onFailed(error)
                }
            }

        })
    }

    /**
     * resolution and fps are not sent to the camera; they are only carried back in
     * onLoadHdrSetting so the view knows which video mode the HDR state belongs to.
     */
    fun getHdrEnable(resolution: VideoResolutionEnum, fps: Int) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.getHDRSetting(object : CallbackWithOneParam<HDRStateEnum> {
            override fun onSuccess(data: HDRStateEnum) {
                runOnUiThread {
                    // Any state other than HDRStateEnum.ENABLE is reported as false.
                    mView?.onLoadHdrSetting(data == HDRStateEnum.ENABLE, resolution, fps)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mView?.onFailed(error)
                }
            }
        })
    }

    /**
     * The callback is null, so the view receives neither a success nor a failure notice for this
     * change.
     */
    fun setHdrEnable(enable: Boolean, resolution: VideoResolutionEnum, fps: Int) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.setHDRSetting(
                if (enable) HDRStateEnum.ENABLE else HDRStateEnum.DISABLE, null)
    }

    fun setVideoType(videoType: VideoTypeEnum) {
        // The chosen VideoTypeEnum is applied through setVideoFileFormat. Only IxtetoError.NORMAL
        // leads to onSetVideoType.
        DroneProxy.get().drone?.camera?.cameraCmdManager?.setVideoFileFormat(videoType, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mView?.onSetVideoType()
                    } else {
                        mView?.onFailed(code)
                    }
                }
            }
        })
    }

    fun setVideoEncoder(encoderEnum: VideoEncoderEnum) {
        // The chosen encoder is applied through setVideoEncoding, and the result code is judged
        // the same way as for the other setters.
        DroneProxy.get().drone?.camera?.cameraCmdManager?.setVideoEncoding(encoderEnum, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mView?.onSetVideoEncoder()
                    } else {
                        mView?.onFailed(code)
                    }
                }
            }
        })
    }

    fun checkSupportDspTips() {
        // Reads the current cached camera state synchronously, with no round trip to the drone; it
        // falls back to false when there is no drone or camera.
        mView?.isSupportDspTips(DroneProxy.get().drone?.camera?.cameraState?.notSupportDspTips ?: false)
    }

    /**
     * Pairs with onDestroy. Only changes after registration are pushed, so checkSupportDspTips
     * supplies the current value.
     */
    fun registerDspTips() {
        DroneProxy.get().drone?.camera?.addCameraStateListener(cameraStateListener)
    }

    /**
     * Removing the listener first stops later onNotSupportDspTips events from posting to the view
     * once the presenter is being torn down.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        DroneProxy.get().drone?.camera?.removeCameraStateListener(cameraStateListener)
        super.onDestroy(owner)
    }


    /**
     * Callbacks from asynchronous commands arrive on the UI thread. onLoadConfig,
     * onLoadConfigFailed and the isSupportDspTips call made by checkSupportDspTips run on the
     * thread that called the presenter.
     */
    interface ProfessionParameterView : IView {
        fun onLoadConfig(
                picRes: ArrayList<PicResolutionEnum>,
                picTypes: ArrayList<PicTypeEnum>,
                videoRes: ArrayList<VideoResolutionEnum>,
                hdrVideoRes: ArrayList<HdrVideoRevolutionEnum>,
                videoTypes: ArrayList<VideoTypeEnum>,
                videoEncoders: ArrayList<VideoEncoderEnum>)

        /**
         * enable is true only for HDRStateEnum.ENABLE, and resolution and fps are the values
         * passed to getHdrEnable.
         */
        fun onLoadHdrSetting(enable: Boolean, resolution: VideoResolutionEnum, fps: Int)

        fun isSupportDspTips(isShow: Boolean)

        fun onLoadConfigFailed()

        fun onSetVideoResolutionAndFps(resolution: VideoResolutionEnum, fps: Int)

        fun onSetVideoType()

        fun onSetVideoEncoder()

        fun onSetPicType()

        fun onSetPicResolution()

        fun onVideoConfig(data: VideoEncoderConfiguration)

        fun onRecordSetting(data: RecordingSettings)

        fun onPhotoTakingSettings(data: PhotoTakingSettings)

        /**
         * Receives the SDK error code from failed setters, or the possibly null error from failed
         * queries.
         */
        fun onFailed(error: IxtetoError?)

    }

}
