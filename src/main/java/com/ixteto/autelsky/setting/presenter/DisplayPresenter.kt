/*
 * Presenter for a display settings screen that sends band width and video transfer mode requests
 * to DisplayModel, reads the current camera resolution from the drone through DroneProxy, and
 * reports each result to a DisplayView on the UI thread. getSupportDsp chains the steps: it
 * suspends until the photo or video resolution is read, hands that to the view, then asks for the
 * transfer mode, which arrives through onGetAuVideoTransferMode. getSupportStr turns that
 * TransfMode's flags into a string resource. Coroutines run in a scope tied to the view's
 * lifecycle when possible, and onDestroy cancels it.
 */
package com.ixteto.autelsky.setting.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.model.DisplayModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.SetBandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.realtime.TransfMode
import com.ixteto.drone.sdk.expose.module.realtime.TransferModeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DisplayPresenter(view: DisplayView) : IBasePresenter<DisplayPresenter.DisplayView>(view) {

    /**
     * Uses the view's lifecycleScope when the view is a LifecycleOwner, otherwise a new
     * main-dispatcher scope. Being lazy, if nothing used it before onDestroy, the cancel there
     * creates it and cancels it at once.
     */
    private val scope by lazy {
        (if (view is LifecycleOwner) {
            view.lifecycleScope
        } else {
            CoroutineScope(Dispatchers.Main)
        })
    }

    private val model = DisplayModel()

    /**
     * The returned BandModeWidthInfo is ignored and only success or failure reaches the view,
     * posted through runOnUiThread; if mView is null nothing is reported.
     */
    fun setBandModeWidthInfo(setBandModeWidthInfo: SetBandModeWidthInfo) {
        IxtetoLog.d(TAG, "setBandModeWidthInfo -> $setBandModeWidthInfo")
        model.setBandModeWidthInfo(setBandModeWidthInfo, object : CallbackWithOneParam<BandModeWidthInfo> {
            override fun onSuccess(data: BandModeWidthInfo) {
                IxtetoLog.d(TAG, "setBandModeWidthInfo -> onSuccess")
                runOnUiThread {
                    mView?.onSetBandModeWidthInfo(true)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "setBandModeWidthInfo -> onFailure")
                runOnUiThread {
                    mView?.onSetBandModeWidthInfo(false)
                }
            }

        })
    }

    /**
     * Failure goes to the view's shared onFailure with the raw error, not to a dedicated callback.
     */
    fun getAuVideoTransferMode() {
        IxtetoLog.i(TAG, "getAuVideoTransferMode -> ")
        model.getAuVideoTransferMode(object : CallbackWithOneParam<TransfMode> {
            override fun onSuccess(data: TransfMode) {
                IxtetoLog.i(TAG, "getAuVideoTransferMode onSuccess -> $data ")
                runOnUiThread {
                    mView?.onGetAuVideoTransferMode(data)
                }

            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "getAuVideoTransferMode onFailure -> ${error?.desc} ")
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }

        })
    }

    /**
     * Only a result code equal to IxtetoError.NORMAL counts as success; every other code is
     * reported as false.
     */
    fun setAuVideoTransferMode(mode: TransferModeEnum) {
        IxtetoLog.i(TAG, "setAuVideoTransferMode -> $mode")
        model.setAuVideoTransferMode(mode, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "setAuVideoTransferMode onResult -> ${code.desc} ")
                runOnUiThread {
                    mView?.onSetAuVideoTransferMode(code == IxtetoError.NORMAL)
                }
            }
        })
    }

    /**
     * Synchronous pass-through to the model, with no callback or thread switch.
     */
    fun getWifiTransmitStatus(): Boolean {
        return model.getWifiTransmitStatus()
    }

    /**
     * Turns the callback getters into one suspend call. RECORD mode reads the video encoder config
     * and yields resolution plus fps; any other mode reads the photo settings and yields a null
     * fps. A null from either getter resumes with a NullPointerException, which the caller
     * catches.
     */
    private suspend fun getCurrentResolution(mode: Pair<CameraPatternEnum, CameraModeEnum>): Pair<String, Int?> {
        return suspendCancellableCoroutine { continuation ->
            if (mode.second == CameraModeEnum.RECORD) {
                getVideoResolution { resolution, fps ->
                    if (resolution != null && fps != null) {
                        continuation.resume(Pair(resolution, fps))
                    } else {
                        continuation.resumeWithException(NullPointerException("get resolution is error!!"))
                    }
                }
            } else {
                getPicResolution {
                    if (it != null) {
                        continuation.resume(Pair(it, null))
                    } else {
                        continuation.resumeWithException(NullPointerException("get resolution is error!!"))
                    }
                }
            }

        }

    }

    /**
     * The Pair's second element decides which resolution is read. Only the first part of the
     * result reaches the view, so a video fps is dropped. After that, the transfer mode query
     * starts. Any Exception is logged and reported as COMMAND_FAILED.
     */
    fun getSupportDsp(mode: Pair<CameraPatternEnum, CameraModeEnum>) {
        scope.launch(Dispatchers.Main) {
            try {
                val resolution = getCurrentResolution(mode)

                // Started as a child of the outer coroutine, so cancelling the scope also cancels
                // this view update.
                launch(Dispatchers.Main) {
                    mView?.onGetResolution(resolution.first)
                    getAuVideoTransferMode()
                }
            } catch (e: Exception) {
                IxtetoLog.e(TAG, e.message ?: e.localizedMessage, e)
                launch(Dispatchers.Main) {
                    mView?.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }
        }
    }

    /**
     * Passes the photo resolution string on success and null on failure, which
     * getCurrentResolution treats as an error.
     */
    private fun getPicResolution(result: (String?) -> Unit) {
        DroneProxy.get().drone?.camera?.getCameraCmdManager()?.getPhotoTakingSettings(object : CallbackWithOneParam<PhotoTakingSettings> {
            override fun onSuccess(data: PhotoTakingSettings) {
                IxtetoLog.i(TAG, "query take photo setting result : $data")
                result(data.resolution)
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "query take photo setting result error: ${error?.desc}")
                result(null)
            }

        })
    }

    /**
     * Splits the configured resolution at "p", so "1080p30" yields "1080" and fps 30.
     */
    private fun getVideoResolution(result: (String?, Int?) -> Unit) {
        DroneProxy.get().drone?.camera?.getCameraSettingManager()?.getVideoConfigManager()?.getVideoEncoderConfiguration(object : CallbackWithOneParam<VideoEncoderConfiguration> {
            override fun onSuccess(data: VideoEncoderConfiguration) {
                IxtetoLog.i(TAG, "get video config $data")
                val resolution = data.resolution.split("p")[0]
                val fps = data.resolution.split("p")[1].toInt()
                result(resolution, fps)
            }

            override fun onFailure(error: IxtetoError?) {
                // Reports both values as null, so the caller resumes with an exception.
                IxtetoLog.w(TAG, "get video config \$${error?.errorCode}")
                result(null, null)
            }
        })
    }

    /**
     * Reads the six 0/1 flags against fixed patterns in order, and the first exact match wins. For
     * example, smooth=1, fullHd=1, superHd=0 with all three 60FPS flags 0 returns
     * ATSettingSuportSmooth_HD_30Fps.
     */
    fun getSupportStr(mode: TransfMode): Int {
        if (mode.smoothEnable == 1 && mode.fullHdEnable == 1 && mode.superHdEnable == 1 && mode.smoothEnable_60FPS == 0 && mode.fullHdEnable_60FPS == 0
            && mode.superHdEnable_60FPS == 0
        ) {
            return R.string.ATSettingSuportSmooth_HD_2
        }

        if (mode.smoothEnable == 1 && mode.fullHdEnable == 1 && mode.superHdEnable == 0 && mode.smoothEnable_60FPS == 0 && mode.fullHdEnable_60FPS == 0
            && mode.superHdEnable_60FPS == 0
        ) {
            return R.string.ATSettingSuportSmooth_HD_30Fps
        }

        if (mode.smoothEnable == 1 && mode.fullHdEnable == 0 && mode.superHdEnable == 0 && mode.smoothEnable_60FPS == 0 && mode.fullHdEnable_60FPS == 0
            && mode.superHdEnable_60FPS == 0
        ) {
            return R.string.ATSettingSuportSmooth_30Fps
        }

        // Smooth is the only mode enabled, at both 30 and 60 fps.
        if (mode.smoothEnable == 1 && mode.fullHdEnable == 0 && mode.superHdEnable == 0 && mode.smoothEnable_60FPS == 1 && mode.fullHdEnable_60FPS == 0
            && mode.superHdEnable_60FPS == 0
        ) {
            return R.string.ATSettingSuportSmooth_30Fps_60Fps
        }

        // All three modes are enabled at both frame rates.
        if (mode.smoothEnable == 1 && mode.fullHdEnable == 1 && mode.superHdEnable == 1 && mode.smoothEnable_60FPS == 1 && mode.fullHdEnable_60FPS == 1
            && mode.superHdEnable_60FPS == 1
        ) {
            return R.string.ATSettingSuportSmooth_HD_2k7_30Fps_60Fps
        }

        if (mode.smoothEnable == 1 && mode.fullHdEnable == 1 && mode.superHdEnable == 0 && mode.smoothEnable_60FPS == 1 && mode.fullHdEnable_60FPS == 1
            && mode.superHdEnable_60FPS == 0
        ) {
            return R.string.ATSettingSuportSmooth_HD_30Fps_60Fps
        }

        // Any combination not listed above gets the same string as the first pattern.
        return R.string.ATSettingSuportSmooth_HD_2
    }

    /**
     * Runs base cleanup first, then cancels the scope. When that scope is the view's
     * lifecycleScope, the view's own coroutines are cancelled with it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        scope.cancel()
    }

    /**
     * The presenter invokes every callback here inside runOnUiThread or on the main dispatcher.
     * onFailure is shared by the transfer mode query and the resolution lookup.
     */
    interface DisplayView : IView {
        fun onSetBandModeWidthInfo(result: Boolean)
        fun onSetAuVideoTransferMode(success: Boolean)
        fun onGetAuVideoTransferMode(mode: TransfMode)
        fun onGetResolution(resolution: String?)
        fun onFailure(error: IxtetoError?)
    }


}
