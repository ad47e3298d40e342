/*
 * Backs a camera settings screen by passing requests between a TakeView and a TakeModel. Most
 * getters ask the model asynchronously and forward the value to the view on the UI thread. Most
 * failures are only logged or ignored, so the view gets no callback when they happen. Most setters
 * report success as a Boolean that is true only when the returned code equals IxtetoError.NORMAL.
 * SD card and MMC status queries share one 500 ms throttle, and a ReportedListener, attached by
 * addStoreListener and detached by removeStoreListener, turns card reports into format results or
 * new status queries. HDR control and interval correction reach the drone camera through
 * DroneProxy.
 */
package com.ixteto.autelsky.setting.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.model.TakeModel
import com.ixteto.autelsky.util.CameraUtil
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.camera.data.AntiFlickerEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.DehazeSetting
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MMCStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.error.IxtetoErrorCode
import com.ixteto.log.IxtetoLog

/**
 * Binds the view through IBasePresenter, which supplies mView and runOnUiThread; every view
 * callback here is null-safe on mView.
 */
class TakePresenter(view: TakeView) : IBasePresenter<TakePresenter.TakeView>(view) {

    /**
     * Created with the presenter; every model call in this class goes through this single
     * instance.
     */
    private val model: TakeModel = TakeModel()

    /**
     * The device reports the histogram flag as an Int. Only 1 maps to true, so 0 or any other
     * value shows as off. On failure the view is not called.
     */
    fun getHistogramSetting() {
        IxtetoLog.d("TakePresenter", "getHistogramSetting -> ")
        model.getHistogramSetting(object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                IxtetoLog.d("TakePresenter", "getHistogramSetting -> onSuccess date=$data")
                runOnUiThread { mView?.onGetHistogramSetting(data == 1) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d("TakePresenter", "getHistogramSetting -> onFailure ")
            }
        })
    }

    fun setHistogramSetting(enable: Boolean, isSuccess: (Boolean) -> Unit) {
        // Encodes the flag as 1 or 0, the same scheme getHistogramSetting decodes. isSuccess
        // always runs on the UI thread.
        model.setHistogramSetting(if (enable) 1 else 0, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    isSuccess(code == IxtetoError.NORMAL)
                }
            }
        })
    }

    /**
     * Forwards the whole DehazeSetting object. A failure only logs a warning, so the view keeps
     * whatever it showed before.
     */
    fun getDehazeSetting() {
        model.getDehazeSetting(object : CallbackWithOneParam<DehazeSetting> {
            override fun onSuccess(data: DehazeSetting) {
                IxtetoLog.d(TAG, "getDehazeSetting -> $data")
                runOnUiThread { mView?.onGetDehazeSetting(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "getDehazeSetting -> ${error?.desc}")
            }
        })
    }

    /**
     * Sends the on/off flag and the strength in a single request. Strength is passed through
     * without a range check here.
     */
    fun setDehazeSetting(open: Boolean, strength: Int, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "setDehazeSetting -> $open strength -> $strength")
        model.setDehazeSetting(open, strength, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setDehazeSetting -> ${code.errorCode}")
                runOnUiThread { isSuccess(code == IxtetoError.NORMAL) }
            }
        })
    }

    /**
     * The storage type reaches the view as the raw Int. A failure is dropped silently.
     */
    fun getStorageType() {
        model.getStorageType(object : CallbackWithOneParam<Int> {
            override fun onSuccess(type: Int) {
                runOnUiThread { mView?.onGetStorageType(type) }
            }

            override fun onFailure(error: IxtetoError?) {
            }
        })
    }

    /**
     * On failure this makes two posts: onCheckStorageType with the error is posted first, then
     * isSuccess(false). On success only isSuccess(true) is posted.
     */
    fun setStorageType(type: Int, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "setStorageType -> ")
        model.setStorageType(type, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setStorageType -> onResult=${code.desc}")
                if (code != IxtetoError.NORMAL) runOnUiThread { mView?.onCheckStorageType(code) }
                runOnUiThread { isSuccess(code == IxtetoError.NORMAL) }
            }
        })
    }

    // Shared throttle for SD card and MMC status queries (500 ms)
    private var curTime = 0L
    fun getSDCardStatus() {
        // Because curTime is shared with getMMCStatus, either query can block the other. For
        // example, an SD query at t=1000 makes an MMC call at t=1300 return without a request or a
        // callback. At t=1500 the difference is 500, which is not below 500, so the call runs.
        if (System.currentTimeMillis() - curTime < 500) return
        // The window starts before the request is sent, so a query that later fails still blocks
        // calls for the next 500 ms.
        curTime = System.currentTimeMillis()
        IxtetoLog.d("TakePresenter", "getSDCardStatus ->")
        model.getSDCardStatus(object : CallbackWithOneParam<SDCardStatus> {
            override fun onSuccess(data: SDCardStatus) {
                IxtetoLog.d("TakePresenter", "getSDCardStatus -> onSuccess $data")
                runOnUiThread { mView?.onGetSDCardStatus(data) }
            }

            override fun onFailure(error: IxtetoError?) {
            }
        })
    }

    /**
     * Follows the same throttle rules as getSDCardStatus and shares the same timestamp.
     */
    fun getMMCStatus() {
        if (System.currentTimeMillis() - curTime < 500) return
        curTime = System.currentTimeMillis()
        IxtetoLog.d("TakePresenter", "getMMCStatus ->")
        model.getMMCStatus(object : CallbackWithOneParam<MMCStatus> {
            override fun onSuccess(data: MMCStatus) {
                IxtetoLog.d("TakePresenter", "getMMCStatus -> onSuccess $data")
                runOnUiThread { mView?.onGetMMCStatus(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d("TakePresenter", "getMMCStatus -> onFailure ${error?.desc}")
            }
        })
    }


    /**
     * Decodes the direction the same way as the histogram flag: 1 means vertical and any other
     * value means horizontal.
     */
    fun getLiveScreenDir() {
        IxtetoLog.d("TakePresenter", "getLiveScreenDir ->")
        model.getLiveScreenDir(object : CallbackWithOneParam<Int> {
            override fun onSuccess(data: Int) {
                IxtetoLog.d("TakePresenter", "getLiveScreenDir -> onSuccess $data")
                runOnUiThread { mView?.onGetLiveScreenDir(data == 1) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d("TakePresenter", "getLiveScreenDir -> onFailure ${error?.desc}")
            }
        })
    }

    /**
     * Encodes vertical as 1 and horizontal as 0, matching getLiveScreenDir.
     */
    fun setLiveScreenDir(isVertical: Boolean, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "setLiveScreenDir -> ")
        model.setLiveScreenDir(if (isVertical) 1 else 0, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setLiveScreenDir -> onResult=${code.desc}")
                runOnUiThread { isSuccess(code == IxtetoError.NORMAL) }
            }
        })
    }

    /**
     * This callback only logs success. The view learns the format outcome through the listener's
     * FORMAT_SUCCESS or FORMAT_FAIL report, which requires addStoreListener to have been called.
     */
    fun startFormatSDCard() {
        IxtetoLog.d("TakePresenter", "startFormatSDCard ->")
        model.startFormatSDCard(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code.errorCode == IxtetoErrorCode.NORMAL) {
                    IxtetoLog.d("TakePresenter", "FormatSDCard success ->")
                }
            }
        })
    }

    /**
     * Like startFormatSDCard, the result reaches the view only through onMMCStatus on the
     * registered listener.
     */
    fun startFormatMMC() {
        IxtetoLog.d("TakePresenter", "startFormatMMC ->")
        model.startFormatMMC(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code.errorCode == IxtetoErrorCode.NORMAL) {
                    IxtetoLog.d("TakePresenter", "FormatMMC success ->")
                }
            }
        })
    }

    /**
     * The model is read inside the posted block, so the read happens on the UI thread rather than
     * the caller's thread.
     */
    fun getOverexposureEnable() = runOnUiThread { mView?.onGetOverexposureEnable(model.getOverexposureEnable()) }

    /**
     * The value is stored through the model with no result reported back.
     */
    fun setOverexposureEnable(enable: Boolean) {
        model.setOverexposureEnable(enable)
    }

    /**
     * Unlike getOverexposureEnable, the model is read on the calling thread and only the view call
     * is posted. The Triple's first, second and third are cross, grid and point.
     */
    fun getAssistSetting() {
        val assistSetting = model.getAssistSetting()
        runOnUiThread { mView?.onGetAssistSetting(assistSetting.first, assistSetting.second, assistSetting.third) }
    }

    /**
     * Takes the three flags in the same order getAssistSetting returns them.
     */
    fun setAssistSetting(cross: Boolean, grid: Boolean, point: Boolean) {
        model.setAssistSetting(cross, grid, point)
    }

    /**
     * Unlike the other getters, this calls the view directly without runOnUiThread, so it runs on
     * whichever thread the caller is on.
     */
    fun getCameraType() {
        mView?.onGetCameraType(model.getCameraType())
    }

    /**
     * Reports through the view's onFactoryReset instead of a caller-supplied lambda.
     */
    fun startFactoryReset() {
        IxtetoLog.d("TakePresenter", "startFactoryReset ->")
        model.startFactoryReset(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d("TakePresenter", "startFactoryReset -> onResult ${code.desc}")
                // Success is reported only for IxtetoError.NORMAL; any other code is passed as
                // false.
                runOnUiThread { mView?.onFactoryReset(code == IxtetoError.NORMAL) }
            }
        })
    }

    /**
     * The enum value is forwarded unchanged. A failure is only logged.
     */
    fun getAntiFlicker() {
        IxtetoLog.d(TAG, "getAntiFlicker ->")
        model.getAntiFlicker(object : CallbackWithOneParam<AntiFlickerEnum> {
            override fun onSuccess(data: AntiFlickerEnum) {
                IxtetoLog.d(TAG, "getAntiFlicker -> onSuccess $data")
                runOnUiThread { mView?.onGetAntiFlicker(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "getAntiFlicker -> onFailure ${error?.desc}")
            }
        })
    }

    /**
     * The chosen enum is sent as-is. isSuccess receives true only for NORMAL.
     */
    fun setAntiFlicker(anti: AntiFlickerEnum, isSuccess: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "setAntiFlicker -> anti=$anti")
        model.setAntiFlicker(anti, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setAntiFlicker -> onResult=${code.desc}")
                runOnUiThread { isSuccess(code == IxtetoError.NORMAL) }
            }
        })
    }

    /**
     * A failure is ignored silently, so the view is not told.
     */
    fun getDelayFormat() {
        model.getDelayFormat(object : CallbackWithOneParam<PicTypeEnum> {
            override fun onSuccess(type: PicTypeEnum) {
                runOnUiThread { mView?.onDelayFormat(type) }
            }

            override fun onFailure(error: IxtetoError?) {
            }
        })
    }

    /**
     * Same flow as getDelayFormat but for the panoramic format. A failure is likewise ignored.
     */
    fun getPanoramicFormat() {
        model.getPanoramicFormat(object : CallbackWithOneParam<PicTypeEnum> {
            override fun onSuccess(type: PicTypeEnum) {
                runOnUiThread { mView?.onPanoramicFormat(type) }
            }

            override fun onFailure(error: IxtetoError?) {
            }
        })
    }

    /**
     * The display name is converted with PicTypeEnum.find before being sent, and the log line
     * records both the name and the resulting enum.
     */
    fun setPhotoFormat(name: String, result: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "set photo format  : set->$name   ,  enum->${PicTypeEnum.find(name)}")
        model.setPhotoFormat(PicTypeEnum.find(name), object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "set photo format : ${code.errorCode}")
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) {

                        // Turn HDR off after a successful photo format change
                        DroneProxy.get().drone?.camera?.cameraState?.let{
                            // The check reads the cached cameraState. If the drone, camera or
                            // state is null, HDR is left untouched.
                            if(it.hdrStateEnum == HDRStateEnum.ENABLE){
                                setHDRSetting(HDRStateEnum.DISABLE)
                            }
                        }

                        // result(true) is delivered without waiting for the HDR request. That
                        // outcome arrives separately through onHDRClosed, and only if it succeeds.
                        result(true)
                    } else result(false)
                }
            }
        })
    }

    /**
     * onHDRClosed is sent after any successful change, whichever stateEnum was passed. A failure
     * produces no callback.
     */
    fun setHDRSetting(stateEnum: HDRStateEnum) {
        model.setHDRSetting(stateEnum, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    runOnUiThread { mView?.onHDRClosed() }
                }
            }
        })
    }

    /**
     * Follows the same name-to-enum and NORMAL check as setPhotoFormat, but with no HDR step.
     */
    fun setDelayFormat(name: String, result: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "set delay format  : set->$name   ,  enum->${PicTypeEnum.find(name)}")
        model.setDelayFormat(PicTypeEnum.find(name), object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "set delay format : ${code.errorCode}")
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) result(true) else result(false)
                }
            }
        })
    }

    /**
     * Same flow as setDelayFormat, routed to the panoramic setting.
     */
    fun setPanoramicFormat(name: String, result: (Boolean) -> Unit) {
        IxtetoLog.d(TAG, "set Panoramic format  : set->$name   ,  enum->${PicTypeEnum.find(name)}")
        model.setPanoramicFormat(PicTypeEnum.find(name), object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "set Panoramic format : ${code.errorCode}")
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) result(true) else result(false)
                }
            }
        })
    }

    /**
     * The name is mapped with VideoTypeEnum.find and sent through model.setVideoType. Nothing is
     * logged here.
     */
    fun setVideoFormat(name: String, result: (Boolean) -> Unit) {
        model.setVideoType(VideoTypeEnum.find(name), object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) result(true)
                    else result(false)
                }
            }
        })
    }

    /**
     * The name is mapped with VideoEncoderEnum.find. As with the other setters, only NORMAL yields
     * true.
     */
    fun setVideoEncode(name: String, result: (Boolean) -> Unit) {
        model.setVideoEncode(VideoEncoderEnum.find(name), object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread {
                    if (code == IxtetoError.NORMAL) result(true)
                    else result(false)
                }
            }
        })
    }

    /**
     * A failure logs the error code as a warning and leaves the view without a callback.
     */
    fun getCurrentPhotoFormat() {
        IxtetoLog.d(TAG, "get photo format.")
        model.getCurrentPhotoFormat(object : CallbackWithOneParam<PicTypeEnum> {
            override fun onSuccess(type: PicTypeEnum) {
                IxtetoLog.d(TAG, "get photo format : $type")
                runOnUiThread { mView?.onPhotoFormat(type) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.w(TAG, "get photo format error  :${error?.errorCode}")
            }
        })
    }

    /**
     * Only the fileFormat field of RecordingSettings is used, mapped through VideoTypeEnum.find. A
     * failure is ignored.
     */
    fun getCurrentVideoFormat() {
        model.getCurrentVideoFormat(object : CallbackWithOneParam<RecordingSettings> {
            override fun onSuccess(videoConfig: RecordingSettings) {
                runOnUiThread { mView?.onVideoFormat(VideoTypeEnum.find(videoConfig.fileFormat)) }
            }

            override fun onFailure(error: IxtetoError?) {
            }
        })

    }

    /**
     * Only the encoding field of the configuration is used, mapped through VideoEncoderEnum.find.
     */
    fun getCurrentVideoEncode() {
        model.getCurrentVideoEncode(object : CallbackWithOneParam<VideoEncoderConfiguration> {
            override fun onSuccess(config: VideoEncoderConfiguration) {
                runOnUiThread { mView?.onVideoEncode(VideoEncoderEnum.find(config.encoding)) }
            }

            override fun onFailure(error: IxtetoError?) {
            }
        })
    }

    /**
     * Keeps one instance for the presenter's lifetime so that removeStoreListener detaches the
     * same object addStoreListener attached. Format results are posted to the UI thread before
     * they reach the view.
     */
    private val listener = object : ReportedListener() {
        override fun onSDCardStatus(cardStatus: CardStatusEnum) {
            IxtetoLog.d(TAG, "onSDCardStatusChanged -> cardStatus=${cardStatus}")
            when (cardStatus) {
                CardStatusEnum.FORMAT_SUCCESS -> runOnUiThread { mView?.onFormatSdcard(success = true) }
                CardStatusEnum.FORMAT_FAIL -> runOnUiThread { mView?.onFormatSdcard(success = false) }
                // These three states trigger a full status query, which goes through the 500 ms
                // throttle. A burst of reports therefore collapses into at most one query per
                // window. Any other state is ignored.
                CardStatusEnum.LOW_SPEED, CardStatusEnum.NO_CARD, CardStatusEnum.READY -> getSDCardStatus()
                else -> {
                }
            }
        }

        override fun onMMCStatus(cardStatus: CardStatusEnum) {
            IxtetoLog.d(TAG, "onMMCStatus -> cardStatus=${cardStatus}")
            when (cardStatus) {
                CardStatusEnum.FORMAT_SUCCESS -> runOnUiThread { mView?.onFormatMmc(success = true) }
                CardStatusEnum.FORMAT_FAIL -> runOnUiThread { mView?.onFormatMmc(success = false) }
                // For MMC only READY triggers a status query. LOW_SPEED and NO_CARD fall into the
                // ignored branch, unlike on the SD side.
                CardStatusEnum.READY -> getMMCStatus()
                else -> {
                }
            }
        }
    }

    /**
     * Must be called before startFormatSDCard or startFormatMMC for the view to see their outcome.
     */
    fun addStoreListener() = model.addStoreListener(listener)

    /**
     * Passes the same listener instance that was added, so the registration can be matched and
     * removed.
     */
    fun removeStoreListener() = model.removeStoreListener(listener)

    /**
     * The Pair's first element is the enabled flag and its second is the custom text. A failure is
     * only logged.
     */
    fun getWaterMark() {
        IxtetoLog.i(TAG, "getWaterMark ->")
        model.getWaterMark(object : CallbackWithOneParam<Pair<Boolean, String>> {
            override fun onSuccess(data: Pair<Boolean, String>) {
                IxtetoLog.i(TAG, "getWaterMark -> onSuccess $data")
                runOnUiThread { mView?.onGetWaterMark(data.first, data.second) }

            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.i(TAG, "getWaterMark -> onFailure ${error?.desc}")
            }
        })
    }

    //时间水印
    fun setTimeMark(enable: Boolean, custom: String?) {
        // Writes through the same model.setWaterMark as setWaterMark, but reports every result,
        // success or failure, to the view together with the requested enable flag.
        IxtetoLog.i(TAG, "setTimeMark -> enable=$enable custom=$custom")
        model.setWaterMark(enable, custom, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                runOnUiThread { mView?.onSetTimeMark(enable, code) }
                IxtetoLog.i(TAG, "setTimeMark -> onResult ${code.desc}")
            }
        })
    }

    //设置水印
    fun setWaterMark(enable: Boolean, custom: String? = null) {
        // Only failures reach the view, together with the custom text that was attempted. Success
        // is silent, and custom defaults to null.
        IxtetoLog.i(TAG, "setWaterMark -> enable=$enable custom=$custom")
        model.setWaterMark(enable, custom, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) runOnUiThread { mView?.onSetWaterMark(custom, code) }
                IxtetoLog.i(TAG, "setWaterMark -> onResult ${code.desc}")
            }
        })
    }


    /**
     * Callbacks the presenter drives. All of them are posted through runOnUiThread except
     * onGetCameraType, which is called on the caller's thread.
     */
    interface TakeView : IView {
        fun onFormatSdcard(success: Boolean)
        fun onFormatMmc(success: Boolean)
        fun onPhotoFormat(type: PicTypeEnum)
        fun onDelayFormat(data: PicTypeEnum)
        fun onPanoramicFormat(data: PicTypeEnum)
        fun onVideoFormat(type: VideoTypeEnum)
        fun onVideoEncode(type: VideoEncoderEnum)
        fun onGetAntiFlicker(anti: AntiFlickerEnum)
        fun onFactoryReset(success: Boolean)
        fun onGetCameraType(type: CameraTypeEnum)
        fun onSetWaterMark(waterMark: String?, code: IxtetoError)
        fun onSetTimeMark(enable: Boolean, code: IxtetoError)
        fun onGetWaterMark(enable: Boolean, custom: String)
        fun onGetAssistSetting(cross: Boolean, grid: Boolean, point: Boolean)
        fun onGetOverexposureEnable(enable: Boolean)
        fun onGetLiveScreenDir(isVertical: Boolean)
        fun onGetSDCardStatus(data: SDCardStatus)
        fun onGetMMCStatus(data: MMCStatus)
        fun onGetStorageType(type: Int)
        fun onCheckStorageType(code: IxtetoError)
        fun onGetDehazeSetting(setting: DehazeSetting)
        fun onGetHistogramSetting(enable: Boolean)
        fun onHDRClosed()
    }

    /**
     * Reads the timelapse interval and picture type from the cached photo settings. If any link
     * from the drone down to photoTakingSettings is null, nothing happens.
     */
    fun updatePhotoInterval() {
        val drone = DroneProxy.get().drone
        val camera = drone?.camera
        val cameraState = camera?.cameraState
        var timelapseModeSettings = cameraState?.photoTakingSettings
        timelapseModeSettings?.let {
            var setInterval = it.timelapseModeSettings.interval
            val timeLapseFormat = PicTypeEnum.find(it.picType)

            // CameraUtil returns the interval it allows for this format. A command is sent only
            // when that value differs from the current one, so an interval that is already valid
            // causes no write.
            val timelapseR = CameraUtil.resetTakePhotoInterval(setInterval, timeLapseFormat)
            if (timelapseR != setInterval) {
                DroneProxy.get().drone?.camera?.cameraCmdManager?.setTimelapseSetting(timelapseR, object : CallbackWithNoParam {
                    override fun onResult(code: IxtetoError) {
                        // The result is only logged, through the SDK's log class rather than the
                        // app's.
                        com.ixteto.drone.sdk.log.IxtetoLog.d(TAG, "setTimelapseSetting $code")
                    }
                })
            }
        }
    }

    /**
     * Same correction as updatePhotoInterval, but for the motion delay-shot interval. Here the
     * current interval is fetched from the timeLapseManager instead of read from cached state.
     */
    fun updateDelayPhotoInterval() {
        val camera = DroneProxy.get().drone?.camera
        val cameraState = camera?.cameraState
        // Falls back to JPG when the camera or its state is unavailable, so the interval is still
        // checked against some format.
        val timeLapseFormat = cameraState?.timeLapseFormat  ?: PicTypeEnum.JPG
        // If the timeLapseManager is null, the method does nothing.
        DroneProxy.get().drone?.camera?.timeLapseManager?.let { timeLapseManager ->
            timeLapseManager.getMotionDelayShotInterval(object : CallbackWithOneParam<Int> {
                override fun onSuccess(setInterval: Int) {
                    val timelapseR = CameraUtil.resetTakePhotoInterval(setInterval, timeLapseFormat)

                    // The corrected value is written only when it differs from the fetched one. A
                    // failed fetch is ignored, so no write happens.
                    if (timelapseR != setInterval) {
                        timeLapseManager.setMotionDelayShotInterval(timelapseR, object : CallbackWithNoParam {
                            override fun onResult(code: IxtetoError) {
                                com.ixteto.drone.sdk.log.IxtetoLog.d(TAG, "setMotionDelayShotInterval $code")
                            }
                        })
                    }
                }
                override fun onFailure(error: IxtetoError?) {
                }


            })
        }
    }

}
