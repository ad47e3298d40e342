/*
 * Drives the exposure settings of the connected drone's camera through DroneProxy, and returns the
 * option lists the camera supports for each parameter. ISO, aperture and shutter setters share one
 * pattern: a non-null auto flag first switches the mode, and the value is written only after a
 * successful switch to manual; a null flag writes the value directly. Each shutter change also
 * feeds a throttled subject, which later re-checks the timelapse and motion-delay photo intervals.
 * Every call does nothing when no drone, camera or manager is reachable. onDestroy ends the
 * throttle subscription.
 */
package com.ixteto.autelsky.main.presenter

import android.os.Handler
import android.os.Looper

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.CameraUtil
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ISOModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CameraHelperPresenter(private var mView: CameraHelperView) {

    val TAG = "CameraHelperPresenter"

    /**
     * Bound to the main looper, so blocks given to uiThread run later on the Android UI thread,
     * not inline.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private fun uiThread(block: () -> Unit) {
        mHandler.post(block)
    }

    // Re-checks the photo intervals at most once every 3 seconds after shutter changes.
    private val throttleSubject = PublishSubject.create<Int>()
    /**
     * Subscribed at construction. throttleLast passes on only the last value of each window, so a
     * burst of configS calls yields one re-check. The emitted Int is ignored. Under RxJava's
     * default, it runs on the computation scheduler, not the main thread.
     */
    private var disposable = throttleSubject
            .throttleLast(3, TimeUnit.SECONDS)
            .subscribe {
                updateTakePhotoInterval()
            }

    /**
     * Stops the throttle's periodic timer, which otherwise runs on for good and keeps this
     * presenter and its view.
     */
    fun onDestroy() {
        disposable.dispose()
    }

    interface CameraHelperView {
        fun paramMode(
                auto: Boolean,
                iso: Boolean,
                s: Boolean,
                wb: Boolean,
                ai: Boolean
        )
    }

    /**
     * Runs two independent checks. The first reads the cached timelapse interval and picture type
     * and adjusts them with CameraUtil.resetTakePhotoInterval. The second fetches the motion-delay
     * interval asynchronously. In each check, a new value is written only when it differs from the
     * current one, so no redundant command is sent.
     */
    private fun updateTakePhotoInterval() {
        DroneProxy.get().drone?.camera?.cameraState?.photoTakingSettings?.let { photoTakingSettings ->
            val originInterval = photoTakingSettings.timelapseModeSettings.interval
            val pte = PicTypeEnum.find(photoTakingSettings.picType)
            val newInterval = CameraUtil.resetTakePhotoInterval(originInterval, pte)
            if (newInterval != originInterval) {
                DroneProxy.get().drone?.camera?.cameraCmdManager
                        ?.setTimelapseSetting(newInterval, object : CallbackWithNoParam {
                            override fun onResult(code: IxtetoError) {
                                IxtetoLog.d(TAG, "setTimelapseSetting $code")
                            }

                        })
            }
        }


        // Read before the asynchronous fetch, so onSuccess uses the format from request time. It
        // falls back to JPG when the state has none.
        val timeLapseFormat = DroneProxy.get().drone?.camera?.cameraState
                ?.timeLapseFormat ?: PicTypeEnum.JPG

        DroneProxy.get().drone?.camera?.timeLapseManager?.let { timeLapseManager ->
            timeLapseManager.getMotionDelayShotInterval(object : CallbackWithOneParam<Int> {
                override fun onSuccess(data: Int) {
                    val resetTakePhotoInterval =
                            CameraUtil.resetTakePhotoInterval(data, timeLapseFormat)
                    if (resetTakePhotoInterval != data) {
                        timeLapseManager
                                .setMotionDelayShotInterval(resetTakePhotoInterval, object :
                                        CallbackWithNoParam {
                                    override fun onResult(code: IxtetoError) {
                                        IxtetoLog.d(TAG, "setMotionDelayShotInterval $code")
                                    }

                                })
                    }
                }

                // On failure the motion-delay interval is left unchanged and nothing is logged.
                override fun onFailure(error: IxtetoError) {

                }

            })
        }
    }

    fun queryCameraParam() {

    }

    /**
     * The gear result is ignored, so a failed switch goes unreported.
     */
    fun changeCameraToAuto() {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraChangeManager?.setCameraGear(WorkModeEnum.P, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
            }
        })
    }

    /**
     * With auto true, only the AUTO mode is sent and iso is not applied. With false, MANUAL is
     * sent, and iso is written only if the callback reports NORMAL. With null, iso is written
     * without touching the mode.
     */
    fun configIso(auto: Boolean?, iso: ImageISOEnum) {

        val ic = DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager ?: return
        // Resolves the manager again when invoked, so if the drone drops between the mode callback
        // and the write, the write is skipped instead of using the earlier ic.
        val valueConfig = {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager?.setImageISO(iso, null)
        }
        if (auto != null) {
            ic.setIsoMode(if (auto) ISOModeEnum.AUTO else ISOModeEnum.MANUAL
                    , object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    if (!auto) {
                        if (code == IxtetoError.NORMAL)
                            valueConfig.invoke()
                    }
                }
            })
        } else {
            valueConfig.invoke()
        }
    }

    /**
     * Follows the same auto, manual and null rules as configIso, but the mode is sent as an
     * integer flag.
     */
    fun configLris(auto: Boolean?, lrisEnum: LrisEnum) {
        val ic = DroneProxy.get().drone?.camera?.cameraSettingManager
                ?.cameraCommonManager ?: return
        val valueConfig = {
            DroneProxy.get().drone?.camera?.cameraSettingManager
                    ?.cameraCommonManager?.setIRIS(lrisEnum, null)
        }
        if (auto != null) {
            // 0 = auto, 1 = manual
            ic.setApertureSetting(if (!auto) 1 else 0, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    if (!auto) {
                        if (code == IxtetoError.NORMAL)
                            valueConfig.invoke()
                    }
                }
            })
        } else {
            valueConfig.invoke()
        }
    }

    /**
     * Follows configIso's rules for the shutter. The early return also skips the throttle push
     * when the manager is missing.
     */
    fun configS(auto: Boolean?, value: ShutterSpeedEnum) {
        val ic = DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager ?: return
        val valueConfig = {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager
                    ?.setShutterSpeed(value, null)
        }
        if (auto != null) {
            // 0 = auto, 1 = manual
            ic.setShutterSetting(if (!auto) 1 else 0, object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    if (!auto) {
                        if (code == IxtetoError.NORMAL)
                            valueConfig.invoke()
                    }
                }
            })
        } else {
            valueConfig.invoke()
        }

        // Pushed right after the commands are sent, without waiting for their callbacks. The
        // throttle window delays the interval re-check.
        throttleSubject.onNext(0)
    }

    /**
     * Written directly with no callback, so the outcome is discarded.
     */
    fun configEv(value: EvEnum) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager
                ?.setImageExposure(value, null)
    }

    fun configWhiteBalance(value: WhiteBalance) {
        DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager
                ?.setWhiteBalance(value, null)
    }

    /**
     * Returns the number after the first 'p'. For example, "1080p60" splits to ["1080","60"] and
     * gives 60. "4K" has no second part, and "1080p" has an empty one, so both throw and fall back
     * to 30, as null does.
     */
    private fun parseFps(res: String?): Int {
        return try {
            res?.split("p")?.get(1)?.toInt() ?: 30
        } catch (e: Exception) {
            30
        }
    }

    /**
     * When the camera status has no pattern, MANUAL_FLIGHT's value is used for the lookup.
     */
    fun refreshIso(photo: Boolean): ArrayList<ImageISOEnum>? {
        return DroneProxy.get().drone?.camera?.let { camera ->
            camera.cameraSupportManager.getImageISOList(photo,
                    camera.cameraStatus?.pattern
                            ?: CameraPatternEnum.MANUAL_FLIGHT.value)
        }
    }

    fun refreshAi(): ArrayList<LrisEnum>? {

        return DroneProxy.get().drone?.camera?.cameraSupportManager?.apertureList
    }

    fun refreshEv(): ArrayList<EvEnum>? {

        return DroneProxy.get().drone?.camera?.cameraSupportManager?.evList
    }

    /**
     * Photo shutter options are requested only outside intelligent tracking. There, photo=true
     * still asks for the video list, keyed by the encoder's frame rate.
     */
    fun refreshS(photo: Boolean): ArrayList<ShutterSpeedEnum>? {
        val camera = DroneProxy.get().drone?.camera ?: return null
        val fps = parseFps(camera.cameraState
                .videoEncoderConfiguration?.resolution)

        val isIntelligentTracking = camera.cameraStatus?.pattern == CameraPatternEnum.INTELLIGENT_TRACKING.value

        return camera.cameraSupportManager.getShutterList(photo && !isIntelligentTracking, fps)
    }

    /**
     * Built locally rather than asked from the camera: the list runs from 2000 to 10000 inclusive
     * in steps of 100, giving 81 entries.
     */
    fun refreshWb(): ArrayList<Wbc> {

        val list=ArrayList<Wbc>()
        for (i in 2000..10000 step 100){
            list.add(Wbc(i))
        }

        return list
    }

    /**
     * Defaults to true when no drone or camera is reachable.
     */
    fun paramLimit(): Boolean {
        return DroneProxy.get().drone?.camera?.paramLimit()?:true
    }

    /**
     * toString makes display text, such as 5600 shown as "5600K".
     */
    data class Wbc(var wb: Int) {
        override fun toString(): String {
            return "${wb}K"
        }
    }
}
