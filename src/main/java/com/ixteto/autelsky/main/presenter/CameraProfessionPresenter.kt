/*
 * Lets a camera settings screen read and change the connected drone's work mode, white balance,
 * iris, ISO, exposure and shutter speed. Each method reaches its SDK manager through a null-safe
 * chain from DroneProxy, starts an asynchronous call and passes the result to the ProfessionView
 * through runOnUiThread. The Iso holder carries a pending ISO mode change. changeIso should fill
 * it before configCameraIso sends it, so a mode switch is applied before the ISO value.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ISOModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraChangeManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCommonManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ImageConfigManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError

import java.util.ArrayList

class CameraProfessionPresenter(view: ProfessionView) : BaseCameraPresenter(view) {
    /**
     * Every result reaches the view only through this reference with ?., so while it is null,
     * results are dropped without error.
     */
    private var mCameraView : ProfessionView? = view

    init {
        resetView(view)
    }

    /**
     * Sets changedMode only when the mode really differs, and never clears it. Example: an Iso in
     * a different mode, called with the defaults, becomes MANUAL with changedMode true and iso
     * ISO_UNKNOWN. configCameraIso then switches the mode and sends no ISO value.
     */
    fun changeIso(iso : Iso, mode : ISOModeEnum = ISOModeEnum.MANUAL,value : ImageISOEnum = ImageISOEnum.ISO_UNKNOWN) {
        if (iso.mode != mode) {
            iso.mode = mode
            iso.changedMode = true
        }
        iso.iso = value
    }

    fun loadWorkModes(): ArrayList<WorkModeInfo>? {
        // Synchronous read. It gives null when there is no drone or camera, or no support manager.
        return DroneProxy.get().drone?.camera?.cameraSupportManager?.workModeList
    }
    //region Camera Work Mode

    fun queryCurrentWorkMode() {
        // A missing manager is reported at once on the calling thread, not through runOnUiThread.
        val cameraChangeManager: CameraChangeManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraChangeManager
        if (cameraChangeManager == null) {
            mCameraView?.queryWorkModeFailed()
            return
        }
        // Both outcomes of the asynchronous gear query are posted with runOnUiThread before the
        // view is touched.
        cameraChangeManager.getCameraGear(object : CallbackWithOneParam<WorkModeEnum> {

            override fun onSuccess(data: WorkModeEnum) {
                runOnUiThread {
                    mCameraView?.queryCurrentWorkMode(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {
                runOnUiThread {
                    mCameraView?.queryWorkModeFailed()
                }
            }
        })
    }

    fun configWorkMode(mode: WorkModeEnum) {
        // Same manager lookup as queryCurrentWorkMode. Here a missing manager is reported as
        // configWorkModeFailed.
        val cameraChangeManager: CameraChangeManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraChangeManager
        if (cameraChangeManager == null) {
            mCameraView?.configWorkModeFailed()
            return
        }
        cameraChangeManager.setCameraGear(mode, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    // Only IxtetoError.NORMAL counts as success. Every other code is reported to
                    // the view as a failure.
                    if (code == IxtetoError.NORMAL) {
                        mCameraView?.configWorkMode()
                    } else {
                        mCameraView?.configWorkModeFailed()
                    }
                }
            }
        })
    }
    //endregion

    fun getCameraStatus(): CameraStatus? {
        // Synchronous snapshot from the SDK. It is null whenever the chain from DroneProxy breaks.
        return DroneProxy.get().drone?.camera?.cameraStatus
    }

    //region whitebalance
    fun queryCameraWhiteBalance() {
        val imageConfigManager: ImageConfigManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager
        // With no manager, or on onFailure below, the view gets no callback at all. A screen
        // waiting on queryWhiteBalance gets no answer in those cases.
        if (imageConfigManager != null) {
            imageConfigManager.getWhiteBalance(object : CallbackWithOneParam<WhiteBalance> {
                override fun onFailure(error: IxtetoError?) {
                }

                override fun onSuccess(data: WhiteBalance) {
                    runOnUiThread {
                        mCameraView?.queryWhiteBalance(data)
                    }
                }
            })
        }
    }

    fun configCameraWhiteBalance(value: WhiteBalance) {
        val imageConfigManager: ImageConfigManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager
        // Unlike configWorkMode, a missing manager here produces neither configWhiteBalance nor
        // configWhiteBalanceFailed.
        if (imageConfigManager != null) {
            imageConfigManager.setWhiteBalance(value, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mCameraView?.configWhiteBalance()
                        } else {
                            mCameraView?.configWhiteBalanceFailed()
                        }
                    }
                }
            })
        }
    }
    //endregion

    fun configLris(lrisEnum: LrisEnum) {
        val cameraCommonManager: CameraCommonManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager
        // A missing manager is reported at once on the calling thread through the configAIFailed
        // method.
        if (cameraCommonManager == null) {
            mCameraView?.configAIFailed()
            return
        }
        // The iris result is delivered through configAI and configAIFailed, so the view treats
        // those as the iris outcome.
        cameraCommonManager.setIRIS(lrisEnum, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mCameraView?.configAI()
                    } else {
                        mCameraView?.configAIFailed()
                    }
                }
            }
        })
    }

    /**
     * changedMode is set by changeIso and reset by configCameraIso. It decides whether a mode
     * request goes out before the ISO value.
     */
    data class Iso(var mode: ISOModeEnum, var iso: ImageISOEnum, var changedMode : Boolean = false)
    fun configCameraIso(value: Iso) {
        val imageConfigManager: ImageConfigManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager
        /**
         * Shared by both branches for the final setImageISO step, so the view gets configIso or
         * configIsoFailed only from that step.
         */
        val callback = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {
                        mCameraView?.configIso()
                    } else {
                        mCameraView?.configIsoFailed()
                    }
                }
            }
        }
        // A changed ISO mode is applied first; the ISO value follows once the mode is set
        if (value.changedMode) {
            // The flag is cleared before the request is sent, even if the manager is null or the
            // mode request fails. A later call will send only the ISO value unless changeIso flags
            // the change again.
            value.changedMode = false
            if (imageConfigManager != null) {
                // The mode callback decides without runOnUiThread. Only its failure path is posted
                // to the UI thread. After a successful mode change with iso ISO_UNKNOWN, no ISO
                // request is sent, so the view gets neither configIso nor configIsoFailed.
                imageConfigManager.setIsoMode(value.mode, object : CallbackWithNoParam {
                    override fun onResult(code: IxtetoError) {
                        if (code == IxtetoError.NORMAL) {
                            if (value.iso != ImageISOEnum.ISO_UNKNOWN) {
                                imageConfigManager.setImageISO(value.iso, callback)
                            }
                        } else {
                            runOnUiThread {
                                mCameraView?.configIsoFailed()
                            }
                        }
                    }
                })
            }
        } else {
            // No mode change is pending, so the ISO value is sent as is, including ISO_UNKNOWN. A
            // null manager skips the call and nothing is reported.
            imageConfigManager?.setImageISO(value.iso, callback)
        }
    }

    fun configCameraEv(value: EvEnum) {
        // Exposure follows the white balance pattern. With no manager, neither configEv nor
        // configEvFailed is called.
        val imageConfigManager: ImageConfigManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager
        if (imageConfigManager != null) {
            imageConfigManager.setImageExposure(value, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mCameraView?.configEv()
                        } else {
                            mCameraView?.configEvFailed()
                        }
                    }
                }
            })
        }
    }

    fun configCameraS(value: ShutterSpeedEnum) {
        // Shutter speed goes through cameraCommonManager, not imageConfigManager. With no manager,
        // nothing is reported to the view.
        val cameraCommonManager: CameraCommonManager? = DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager
        if (cameraCommonManager != null) {
            cameraCommonManager.setShutterSpeed(value, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mCameraView?.configS()
                        } else {
                            mCameraView?.configSFailed()
                        }
                    }
                }
            })
        }
    }


    /**
     * Each operation has paired callbacks. Query successes carry the value read, and config
     * successes carry no payload. The configAI pair reports the iris result from configLris.
     */
    interface ProfessionView : CameraPhotoView, CameraRecordView {
        fun queryCurrentWorkMode(mode: WorkModeEnum)
        fun queryWorkModeFailed()
        fun configWorkMode()
        fun configWorkModeFailed()

        fun queryWhiteBalance(value: WhiteBalance)
        fun configWhiteBalanceFailed()
        fun configWhiteBalance()

        fun configAI()

        fun configAIFailed()

        fun configIso()
        fun configIsoFailed()

        fun configEv()
        fun configEvFailed()

        fun configS()
        fun configSFailed()
    }
}
