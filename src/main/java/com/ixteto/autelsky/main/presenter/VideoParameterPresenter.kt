/*
 * Presents the drone camera's video settings to a view. It reads the supported options and current
 * configuration from the camera's managers, sends change commands, and relays each asynchronous
 * result to the view on the UI thread. Every camera access goes through the current drone from
 * DroneProxy using safe calls, so when the drone, camera or manager is missing a call does nothing
 * and the view gets no callback. A camera state listener forwards DSP-tip visibility changes
 * between registerDspTips and onDestroy, while checkSupportDspTips reads the same flag once.
 */
package com.ixteto.autelsky.main.presenter

import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraStateListener
import com.ixteto.drone.sdk.expose.module.camera.infc.VideoConfigManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

/**
 * In getVideoParameter only a cameraMode of 1 changes behaviour; the default 0 and every other
 * value use the normal resolution list.
 */
class VideoParameterPresenter(view: VideoSettingView, private val cameraMode: Int = 0) :
    IBasePresenter<VideoParameterPresenter.VideoSettingView>(view) {
    /**
     * Each callback returns Unit? and has a default body that returns null, so a view overrides
     * only the callbacks it needs.
     */
    interface VideoSettingView : IView {
        fun onVideoParameter(
            resolutions: List<VideoResolutionEnum>,
            videoTypes: List<VideoTypeEnum>,
            videoEncode: List<VideoEncoderEnum>,
            piv: List<VideoPivEnum>
        ): Unit? = null

        fun onSetVideoResolutionAndFps(): Unit? = null

        fun onSetVideoEncoder(): Unit? = null

        fun onSetVideoType(): Unit? = null

        fun onSetPiv(): Unit? = null

        fun onVideoConfig(config: VideoEncoderConfiguration): Unit? = null

        fun onRecordSetting(setting: RecordingSettings): Unit? = null

        fun onHdr(hdr: HDRStateEnum): Unit? = null

        fun onFailure(error: IxtetoError?): Unit? = null

        fun isSupportDspTips(isShow: Boolean): Unit? = null

        fun onLogColor(color: ImageColorEnum): Unit? = null
    }

    /**
     * Only the DroneProxy instance is cached by lazy; the drone and camera under it are read again
     * on each call, so a drone that connects later is still used.
     */
    private val droneProxy by lazy {
        DroneProxy.get()
    }

    /**
     * The listener hops to the UI thread before touching the view, and it receives events only
     * while registered through registerDspTips.
     */
    private val cameraStateListener = object : CameraStateListener() {
        override fun onNotSupportDspTips(show: Boolean) {
            runOnUiThread {
                mView?.isSupportDspTips(show)
            }
        }
    }


    /**
     * This read is synchronous from the camera's support manager; without that manager the view
     * receives no callback, not even onFailure.
     */
    fun getVideoParameter() {
        droneProxy.drone?.camera?.cameraSupportManager?.let {
            // 1: follow mode uses its own resolution list
            val resolution =
                if (cameraMode == 1) it.followVideoRevolutionList else it.videoResolutionList
            val videoType = it.videoTypeList
            val videoEncode = it.videoEncoderList
            val piv = it.videoPivList
            mView?.onVideoParameter(resolution, videoType, videoEncode, piv)
        }
    }

    /**
     * This is a getter rather than a stored value, so each command resolves the current drone;
     * when it is null the command is skipped and no callback fires.
     */
    private val cameraCmdManager: CameraCmdManager?
        get() = droneProxy.drone?.camera?.cameraCmdManager

    /**
     * This getter is re-resolved on each use in the same way, going through the setting manager
     * rather than the command manager.
     */
    private val videoConfigManager: VideoConfigManager?
        get() = droneProxy.drone?.camera?.cameraSettingManager?.videoConfigManager


    /**
     * Success is reported through the view only when the result equals IxtetoError.NORMAL; any
     * other code is passed to onFailure.
     */
    fun setVideoResolutionAndFps(resolution: VideoResolutionEnum, fps: Int) {
        IxtetoLog.i(TAG, "set video resolution and fps  : $resolution  ,$fps")
        cameraCmdManager?.setVideoResolutionAndFps(resolution, fps, object :
            CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "set video resolution and fps result : ${code.errorCode}")
                // Both the success and the failure callback are posted to the UI thread.
                if (code == IxtetoError.NORMAL) {
                    runOnUiThread {
                        mView?.onSetVideoResolutionAndFps()
                    }
                } else {
                    runOnUiThread {
                        mView?.onFailure(code)
                    }
                }

            }

        })
    }

    /**
     * Switches the recorded file format and reports the result with the same rule: NORMAL goes to
     * onSetVideoType and any other code goes to onFailure.
     */
    fun setVideoType(videoType: VideoTypeEnum) {
        cameraCmdManager?.setVideoFileFormat(videoType, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    runOnUiThread {
                        mView?.onSetVideoType()
                    }
                } else {
                    runOnUiThread {
                        mView?.onFailure(code)
                    }
                }
            }
        })
    }

    /**
     * Reports NORMAL through onSetVideoEncoder; every other code goes to onFailure.
     */
    fun setVideoEncoder(encoderEnum: VideoEncoderEnum) {
        cameraCmdManager?.setVideoEncoding(encoderEnum, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    runOnUiThread {
                        mView?.onSetVideoEncoder()
                    }
                } else {
                    runOnUiThread {
                        mView?.onFailure(code)
                    }
                }
            }
        })
    }

    /**
     * The enable flag and the PIV option are sent together in one command, so the caller must
     * supply vpe even when disabling.
     */
    fun setPiv(enable: Boolean, vpe: VideoPivEnum) {
        cameraCmdManager?.setVideoPivSetting(enable, vpe, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    runOnUiThread {
                        mView?.onSetPiv()
                    }
                } else {
                    runOnUiThread {
                        mView?.onFailure(code)
                    }
                }
            }
        })
    }

    /**
     * The success path passes the configuration object to the view unchanged. The failure path
     * forwards the possibly-null error as it is.
     */
    fun getVideoConfig() {
        videoConfigManager?.getVideoEncoderConfiguration(
            object : CallbackWithOneParam<VideoEncoderConfiguration> {
                override fun onSuccess(data: VideoEncoderConfiguration) {
                    IxtetoLog.i(TAG, "get video config " + data)
                    runOnUiThread {
                        mView?.onVideoConfig(data)
                    }
                }

                // A null error is forwarded as null to the view's onFailure, so views must handle
                // a failure that has no code.
                override fun onFailure(error: IxtetoError?) {
                    IxtetoLog.w(
                        TAG,
                        "get video config $" + error?.errorCode
                    )
                    runOnUiThread {
                        mView?.onFailure(error)
                    }
                }
            }
        )

    }

    /**
     * Reads the recording settings through the command manager, not videoConfigManager, and uses
     * the same success and failure routing as getVideoConfig.
     */
    fun getRecordConfig() {
        cameraCmdManager?.getRecordingSettings(object : CallbackWithOneParam<RecordingSettings> {
            override fun onSuccess(data: RecordingSettings) {
                runOnUiThread {
                    mView?.onRecordSetting(data)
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
     * Goes through DroneProxy.get() directly instead of the cached proxy; both resolve the current
     * drone at call time.
     */
    fun getHdr() {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.getHDRSetting(object :
            CallbackWithOneParam<HDRStateEnum> {
            override fun onSuccess(data: HDRStateEnum) {
                runOnUiThread {
                    mView?.onHdr(data)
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
     * On success the view gets onHdr with the state built from enable, not a value read back from
     * the camera. For example, setHDR(true) with a NORMAL result gives onHdr(ENABLE). Unlike the
     * other setters, the NORMAL check runs inside the UI-thread block.
     */
    fun setHDR(enable: Boolean) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.setHDRSetting(
            if (enable) HDRStateEnum.ENABLE else HDRStateEnum.DISABLE,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mView?.onHdr(if (enable) HDRStateEnum.ENABLE else HDRStateEnum.DISABLE)
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
    }

    /**
     * true maps to LOG and false to NONE. Success produces no view callback, so only failures are
     * reported; call getLogColor to learn the applied value.
     */
    fun setLogColor(enable: Boolean) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager?.setImageColor(
            if (enable) ImageColorEnum.LOG else ImageColorEnum.NONE,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code != IxtetoError.NORMAL) {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
    }

    /**
     * Delivers the camera's current image colour mode, for example LOG or NONE, to the view
     * through onLogColor.
     */
    fun getLogColor() {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager?.getImageColor(object :
            CallbackWithOneParam<ImageColorEnum> {
            override fun onSuccess(data: ImageColorEnum) {
                runOnUiThread {
                    mView?.onLogColor(data)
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
     * This runs synchronously on the caller's thread without posting. A missing view skips it, and
     * a missing camera or camera state is reported as false.
     */
    fun checkSupportDspTips() {
        mView?.let {
            val camera = DroneProxy.get().drone?.camera
            val cameraState = camera?.cameraState
            it.isSupportDspTips(cameraState?.notSupportDspTips ?: false)
        }

    }

    /**
     * 手动控制云台第四轴转动
     * @param time 时间
     * @param rotate_dir 转动方向
     */
    fun setCameraAction(time: Int, rotate_dir: Int) {
        // The third argument is always 0 here. The result is only logged, so the view is never
        // told whether the gimbal command succeeded.
        DroneProxy.get().drone?.flightController?.setGim4thManual(
            time,
            rotate_dir,
            0,
            object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.e(TAG, "set gim 4th manual : $code")
                }
            })
    }

    fun registerDspTips() {
        // Pair this with onDestroy, which removes the same listener instance; until then the
        // listener may post DSP-tip updates to the view.
        DroneProxy.get().drone?.camera?.addCameraStateListener(cameraStateListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the listener first stops further DSP-tip callbacks from being posted for this
        // presenter once its lifecycle ends.
        DroneProxy.get().drone?.camera?.removeCameraStateListener(cameraStateListener)
        super.onDestroy(owner)
    }
}
