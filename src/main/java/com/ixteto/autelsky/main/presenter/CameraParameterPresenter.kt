/*
 * Connects a camera-settings screen to the drone camera's support, command, setting and status
 * managers. Each public method asks `DroneProxy` for the current drone and walks down to one
 * camera sub-manager. It then issues an asynchronous query or set command and hands the result to
 * `mView` on the UI thread. If the drone or any manager in that chain is null, the call does
 * nothing and the view gets no callback at all. Set commands treat `IxtetoError.NORMAL` as success
 * and route every other code to `onFailure`, and HDR failures are also published to the shared
 * `CommonErrorModel`.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.main.view_model.CommonErrorModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.error.IxtetoErrorCode
import com.ixteto.log.IxtetoLog

/**
 * `type` only picks the resolution list in `getCameraParameter`: 0 uses `picResolutionList`, and
 * any other value uses `followPicRevolutionList`. `commonErrorModel` is optional and is read only
 * by `setHDR`, so a null model just skips that extra error report.
 */
class CameraParameterPresenter(
    view: CameraParameterView,
    private val commonErrorModel: CommonErrorModel? = null,
    private val type: Int = 0
) : IBasePresenter<CameraParameterPresenter.CameraParameterView>(view) {

    /**
     * Only the proxy is cached; `getDrone()` is evaluated again on every call, so each command
     * goes to whatever drone the proxy returns at that moment.
     */
    private val droneProxy by lazy {
        DroneProxy.get()
    }

    /**
     * Returns null when there is no drone or camera, which turns the callers below into silent
     * no-ops.
     */
    private fun getCameraSupportManager(): CameraSupportManager? =
        droneProxy.getDrone()?.camera?.cameraSupportManager

    private fun getCameraCmdManager(): CameraCmdManager? =
        droneProxy.getDrone()?.camera?.cameraCmdManager

    /**
     * The four option lists are read synchronously from the support manager before the UI hop, and
     * then delivered together in a single `onCameraParameter` call.
     */
    fun getCameraParameter() {
        getCameraSupportManager()?.run {
            val PicModeList = getPicModeList()
            val PicTypeList = getPicTypeList()
            // For example, a presenter built with `type = 2` offers the follow resolution list,
            // while the default `type = 0` offers `picResolutionList`.
            val PicResolutionList = if (type == 0) picResolutionList else followPicRevolutionList
            val WhiteBalanceList = whiteBalanceList

            runOnUiThread {
                mView?.onCameraParameter(
                    PicModeList,
                    PicTypeList,
                    PicResolutionList,
                    WhiteBalanceList
                )
            }
        }
    }

    /**
     * No direct getter is used here; the current mode is learned from the next camera status
     * report. If `reportedManager` is null, no listener is registered and `onCameraMode` is never
     * called.
     */
    fun queryTakePhotoMode() {
        IxtetoLog.i(TAG, "query current take photo mode")
        val reportedManager = DroneProxy.get().getDrone()?.camera?.reportedManager
        // One-shot listener: removes itself after the first status report
        val listener = object : ReportedListener() {
            override fun onCameraStatus(cameraStatus: CameraStatus) {
                IxtetoLog.i(TAG, "query current take photo mode : " + cameraStatus.prevPhotoTakingMode)
                runOnUiThread {
                    // An empty previous-mode string falls back to `SINGLE`; any other string is
                    // resolved through `CameraModeEnum.find`.
                    if (cameraStatus.prevPhotoTakingMode.isEmpty()) {
                        mView?.onCameraMode(CameraModeEnum.SINGLE)
                    } else {
                        mView?.onCameraMode(CameraModeEnum.find(cameraStatus.prevPhotoTakingMode))
                    }
                }
                // Removal runs on the reporting thread right after the UI update is queued, not
                // after the view has handled it.
                reportedManager?.removeReportedListener(this)
            }
        }
        reportedManager?.addReportedListener(listener)
    }

    /**
     * Success is reported through `onSetCameraModel`, the same callback used by burst, timelapse
     * and AEB setters. A view cannot tell from the callback which of these commands finished.
     */
    fun setCameraMode(mode: CameraModeEnum) {
        IxtetoLog.i(TAG, "set take photo mode : $mode")
        droneProxy.getDrone()?.camera?.cameraSettingManager?.run {
            cameraChangeManager?.setCameraMode(mode, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.i(TAG, "set take photo mode result :$code")
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mView?.onSetCameraModel()
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
        }
    }

    /**
     * Only a successful result carries data. On failure, `onFailure` may receive a null error, and
     * the log then prints "null" for the description.
     */
    fun queryTakePhotoSetting() {
        IxtetoLog.i(TAG, "query take photo setting")
        droneProxy.getDrone()?.camera?.cameraCmdManager?.getPhotoTakingSettings(object :
            CallbackWithOneParam<PhotoTakingSettings> {
            override fun onSuccess(data: PhotoTakingSettings) {
                IxtetoLog.i(TAG, "query take photo setting result : $data")
                runOnUiThread {
                    mView?.onPhotoTakingSettings(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "query take photo setting result error: ${error?.desc}")
                runOnUiThread {
                    mView?.onFailure(error)
                }
            }
        })
    }

    /**
     * Both white-balance methods go through `imageConfigManager` under the setting manager, not
     * through the command manager used for picture type and resolution.
     */
    fun setWhiteBalance(whiteBalances: WhiteBalance) {
        droneProxy.getDrone()?.camera?.cameraSettingManager?.run {
            imageConfigManager?.setWhiteBalance(whiteBalances, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            // The no-argument `onWhiteBalance` overload marks a successful set;
                            // the one-argument overload in `getWhiteBalance` carries the value
                            // that was read.
                            mView?.onWhiteBalance()
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
        }
    }

    fun getWhiteBalance() {
        droneProxy.getDrone()?.camera?.cameraSettingManager?.run {
            imageConfigManager?.getWhiteBalance(object : CallbackWithOneParam<WhiteBalance> {
                override fun onSuccess(data: WhiteBalance) {
                    runOnUiThread {
                        mView?.onWhiteBalance(data)
                    }
                }

                override fun onFailure(error: IxtetoError?) {
                    runOnUiThread {
                        mView?.onFailure(error)
                    }
                }
            })
        }
    }

    /**
     * Success has its own callback, `onSetPicType`, unlike the mode-related setters.
     */
    fun setPicType(picTypeEnum: PicTypeEnum) {
        getCameraCmdManager()?.run {
            setPicType(picTypeEnum, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mView?.onSetPicType()
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
        }
    }

    fun setPicResolution(picResolutionEnum: PicResolutionEnum) {
        getCameraCmdManager()?.run {
            setPicResolution(picResolutionEnum, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    // The log line pairs the result code with the requested resolution, because
                    // the callback receives only the code.
                    IxtetoLog.d(TAG, "set pic resolution : $code" + "   value : $picResolutionEnum")
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mView?.onSetPicResolution()
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
        }
    }

    /**
     * `num` is passed to the camera unchanged, with no range check in this presenter, so any
     * validation rests with the command manager.
     */
    fun setBurstSetting(num: Int) {
        getCameraCmdManager()?.run {
            setBurstSetting(num, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mView?.onSetCameraModel()
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
        }
    }

    /**
     * `interval` is forwarded as given; its unit and allowed range are whatever the command
     * manager accepts.
     */
    fun setTimelapseSetting(interval: Int) {
        getCameraCmdManager()?.run {
            setTimelapseSetting(interval, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mView?.onSetCameraModel()
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
        }
    }

    /**
     * Like burst and timelapse, a successful AEB change is acknowledged through
     * `onSetCameraModel`.
     */
    fun setAebSetting(num: Int) {
        getCameraCmdManager()?.run {
            setAebSetting(num, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mView?.onSetCameraModel()
                        } else {
                            mView?.onFailure(code)
                        }
                    }
                }
            })
        }
    }

    /**
     * Success produces no view callback at all. A failure is reported twice: to the view and to
     * `commonErrorModel`.
     */
    fun setHDR(enable: Boolean) {
        IxtetoLog.i(TAG, "take photo set hdr : $enable")
        DroneProxy.get().getDrone()?.camera?.cameraSettingManager?.run {
            cameraCommonManager?.setHDRSetting(
                if (enable) HDRStateEnum.ENABLE else HDRStateEnum.DISABLE,
                object : CallbackWithNoParam {
                    override fun onResult(code: IxtetoError) {
                        IxtetoLog.i(TAG, "take photo set hdr result code : ${code.errorCode}")
                        runOnUiThread {
                            if (code != IxtetoError.NORMAL) {
                                mView?.onFailure(code)
                                // The posted pair holds the command name and the fixed
                                // `COMMAND_FAILED` code, not the actual error code returned by the
                                // camera.
                                commonErrorModel?.commonError?.postValue(
                                    Pair(
                                        "SetHDRSetting",
                                        IxtetoErrorCode.COMMAND_FAILED
                                    )
                                )
                            }
                        }
                    }
                })
        }
    }

    /**
     * Uses the same `cameraCommonManager` path as `setHDR` and returns the state as `HDRStateEnum`
     * rather than a Boolean.
     */
    fun getHdr() {
        DroneProxy.get().getDrone()?.camera?.cameraSettingManager?.
                cameraCommonManager?.getHDRSetting(object : CallbackWithOneParam<HDRStateEnum> {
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
     * Every method has an empty default body, so an implementing view overrides only the callbacks
     * it needs, and the rest are ignored.
     */
    interface CameraParameterView : IView {
        fun onCameraParameter(
            modes: List<CameraModeEnum>,
            picTypes: List<PicTypeEnum>,
            picResolutionEnums: List<PicResolutionEnum>,
            whiteBalances: List<WhiteBalanceEnum>
        ) {
        }

        fun onSetCameraModel() {}

        fun onSetPicType() {}

        fun onSetPicResolution() {}

        /**
         * The error is nullable because query failures can pass null. Set-command failures always
         * pass the non-null code they received.
         */
        fun onFailure(error: IxtetoError?) {}

        fun onPhotoTakingSettings(setting: PhotoTakingSettings) {}

        fun onWhiteBalance(data: WhiteBalance) {}

        fun onWhiteBalance() {}

        fun onHdr(enum: HDRStateEnum) {}

        /**
         * Called from `queryTakePhotoMode` only, with `SINGLE` when the camera reports no previous
         * mode.
         */
        fun onCameraMode(mode: CameraModeEnum) {}
    }

}
