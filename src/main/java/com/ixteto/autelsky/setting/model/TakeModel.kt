/*
 * Wraps the connected camera's settings for a settings screen. Each callback-based method first
 * asks DroneProxy whether a camera is connected. If it is, the method forwards to the matching
 * camera manager through the drone's nullable chain. If not, it reports COMMON_DISCONNECTED:
 * getters through onFailure, setters through onResult. Overlay preferences (overexposure tips,
 * cross, grid, point) never touch the camera and live in IxtetoStorageUtil. Storage selection
 * checks card states cached on the camera state and rejects unusable targets locally before
 * sending any command.
 */
package com.ixteto.autelsky.setting.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.expose.module.camera.data.AntiFlickerEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.DehazeSetting
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.MMCStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog

/**
 * Holds no fields, so every call re-reads DroneProxy.get() and sees the current connection and
 * drone instance. Callers can therefore keep one instance across reconnects.
 */
class TakeModel : IModel {

    /**
     * The connection check and the safe-call chain are separate. If the camera reports connected
     * but a link such as systemConfigManager is null, the request is skipped and the callback is
     * not called.
     */
    fun getHistogramSetting(callback: CallbackWithOneParam<Int>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.getHistogramSettings(callback)
        } else {
            // Getters report disconnection with onFailure, because their callbacks carry a value.
            // Setters below use onResult with the error instead.
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setHistogramSetting(enable: Int, callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.setHistogramSettings(enable,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getDehazeSetting(callback: CallbackWithOneParam<DehazeSetting>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.getDehazeSetting(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setDehazeSetting(enable: Boolean, strength: Int,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            // The boolean becomes the literal "Enable" or "Disable", and strength passes through
            // unchanged. For example, enable=true with strength=3 sends DehazeSetting("Enable",
            // 3).
            val setting = DehazeSetting(if(enable) "Enable" else  "Disable", strength)
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.setDehazeSetting(setting,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Prefers the storage type already cached on cameraState and only asks the device when that
     * cache is UNKNOWN.
     */
    fun getStorageType(callback: CallbackWithOneParam<Int>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.apply {
                // When the cache is known, onSuccess fires synchronously, before this method
                // returns, with the enum's numeric type. Callers must not assume the answer
                // arrives later.
                if (cameraState.storageType != StorageTypeEnum.UNKNOWN) {
                    callback.onSuccess(cameraState.storageType.type)
                } else {
                    cameraSettingManager.storeDeviceManager.getStorageType(callback)
                }
            }
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Type 0 is validated against the SD card status and type 1 against the eMMC status. Any other
     * value skips both checks and goes straight to the device, provided the cards are not both
     * full.
     */
    fun setStorageType(type: Int,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            // A missing drone or camera yields UNKNOWN rather than null. With type 0 that ends in
            // CAMERA_SDCARD_STATE_CARD_ERROR through the else branch, and with type 1 in
            // COMMAND_FAILED.
            val sdCardStatus = DroneProxy.get().drone?.camera?.cameraState?.sdCardStatus ?: CardStatusEnum.UNKNOWN
            val mmcStatus = DroneProxy.get().drone?.camera?.cameraState?.emmcStatus ?: CardStatusEnum.UNKNOWN
            IxtetoLog.d("TakeModel","sdCardStatus=$sdCardStatus mmcStatus=$mmcStatus")
            // Checked before the per-type rules, so both cards being full rejects any type,
            // including values other than 0 and 1.
            if (sdCardStatus == CardStatusEnum.FULL && mmcStatus == CardStatusEnum.FULL) {
                callback.onResult(IxtetoError.CAMERA_SDCARD_MMC_ALL_FULL)
                return
            }
            // The SD card accepts both READY and LOW_SPEED, whereas eMMC below accepts only READY.
            if (type == 0 && sdCardStatus != CardStatusEnum.READY && sdCardStatus != CardStatusEnum.LOW_SPEED ) {
                // Maps each unusable SD state to its own error code, so the screen can tell the
                // user why. PROTECTED is reported as not supported.
                when (sdCardStatus) {
                    CardStatusEnum.NO_CARD -> {
                        callback.onResult(IxtetoError.CAMERA_SDCARD_STATE_NO_CARD)
                    }
                    CardStatusEnum.UNKNOWN_FILE_SYSTEM -> {
                        callback.onResult(IxtetoError.CAMERA_SDCARD_STATE_UNKNOWN_FS_FAT)
                    }
                    CardStatusEnum.ERROR -> {
                        callback.onResult(IxtetoError.CAMERA_SDCARD_STATE_CARD_ERROR)
                    }
                    CardStatusEnum.FULL -> {
                        callback.onResult(IxtetoError.CAMERA_SDCARD_STATE_CARD_FULL)
                    }
                    CardStatusEnum.PROTECTED -> {
                        callback.onResult(IxtetoError.CAMERA_SDCARD_STATE_CARD_NOT_SUPPORT)
                    }
                    else -> {
                        callback.onResult(IxtetoError.CAMERA_SDCARD_STATE_CARD_ERROR)
                    }
                }
                // Without this return, setStorageType would still be sent after an error had
                // already been delivered, and the callback would fire twice.
                return
            }
            // Example: type 1 with eMMC FULL and SD READY passes the both-full check and returns
            // CAMERA_MMC_FULL. Every other non-READY eMMC state collapses to COMMAND_FAILED.
            if (type == 1 && mmcStatus != CardStatusEnum.READY) {
                when (mmcStatus) {
                    CardStatusEnum.FULL -> {
                        callback.onResult(IxtetoError.CAMERA_MMC_FULL)
                    }
                    else -> {
                        callback.onResult(IxtetoError.COMMAND_FAILED)
                    }
                }
                return
            }

            // Reached only when the chosen card passed its check. The device's own result then
            // goes to the same callback.
            DroneProxy.get().drone?.camera?.cameraSettingManager?.storeDeviceManager?.setStorageType(type,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getSDCardStatus(callback: CallbackWithOneParam<SDCardStatus>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.storeDeviceManager?.getSDCardStatus(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getMMCStatus(callback: CallbackWithOneParam<MMCStatus>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.storeDeviceManager?.getMMCStatus(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * The callback is nullable, so a format can be started without listening for its outcome. When
     * disconnected, a null callback means nothing is reported.
     */
    fun startFormatSDCard(callback: CallbackWithNoParam?) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.storeDeviceManager?.startFormatSDCard(callback)
        } else {
            callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun startFormatMMC(callback: CallbackWithNoParam?) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.storeDeviceManager?.startFormatMMC(callback)
        } else {
            callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    /**
     * Stored locally on the phone, so it can be read and changed without a camera connection.
     */
    fun getOverexposureEnable(): Boolean {
        return IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_OVEREXPOSURE_TIPS)
    }


    fun setOverexposureEnable(enable: Boolean) {
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_OVEREXPOSURE_TIPS, enable)
    }


    /**
     * The order is cross, grid, point, matching the parameter order of setAssistSetting. Swapping
     * the order would silently mix up the overlays.
     */
    fun getAssistSetting(): Triple<Boolean, Boolean, Boolean> {
        val crossEnable = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CROSS_ENABLE)
        val gridEnable = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_GRID_ENABLE)
        val pointEnable = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_POINT_ENABLE)

        return Triple(crossEnable, gridEnable, pointEnable)
    }

    /**
     * Writes three independent keys one after another. A reader between the writes could see a
     * partly updated set.
     */
    fun setAssistSetting(cross: Boolean, grid: Boolean, point: Boolean) {
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_CROSS_ENABLE, cross)
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_GRID_ENABLE, grid)
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_POINT_ENABLE, point)
    }

    /**
     * Needs no connection check, because a missing drone or camera resolves to UNKNOWN instead of
     * null.
     */
    fun getCameraType(): CameraTypeEnum {
        return DroneProxy.get().drone?.camera?.cameraType ?: (CameraTypeEnum.UNKNOWN)
    }

    /**
     * Shares the connection guard with the other setters. Disconnection is reported through
     * onResult.
     */
    fun startFactoryReset(callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.startFactoryReset(callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getLiveScreenDir(callback: CallbackWithOneParam<Int>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.videoConfigManager?.getLiveScreenDir(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setLiveScreenDir(type: Int,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.videoConfigManager?.setLiveScreenDir(type,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getAntiFlicker(callback: CallbackWithOneParam<AntiFlickerEnum>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.videoConfigManager?.getAntiFlicker(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setAntiFlicker(antiFlicker : AntiFlickerEnum,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.videoConfigManager?.setAntiFlicker(antiFlicker,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getPhotoFormat(callback: CallbackWithOneParam<List<PicTypeEnum>>) {
        if (DroneProxy.get().isConnectCamera()) {
            // Reads the supported picture types already held by cameraSupportManager instead of
            // querying the camera. Success is delivered synchronously. If that list is null, no
            // callback fires.
            DroneProxy.get().drone?.camera?.apply { cameraSupportManager?.picTypeList?.let { callback.onSuccess(it) } }
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * The time-lapse, panorama and common photo formats are separate camera values. Each has its
     * own getter and setter here, so changing one leaves the others as they were.
     */
    fun getDelayFormat(callback: CallbackWithOneParam<PicTypeEnum>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.getMotionDelayPhotoFormat(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }


    fun getPanoramicFormat(callback: CallbackWithOneParam<PicTypeEnum>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.getPanoramaPhotoFormat(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setPhotoFormat(type: PicTypeEnum,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.setCommonPhotoFormat(type,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Sent through cameraCommonManager, while the photo and video formats nearby go through
     * cameraCmdManager. The class offers no matching HDR getter.
     */
    fun setHDRSetting(stateEnum : HDRStateEnum,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.setHDRSetting(stateEnum,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setDelayFormat(type: PicTypeEnum,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.setMotionDelayPhotoFormat(type,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setPanoramicFormat(type: PicTypeEnum,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.setPanoramaPhotoFormat(type,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * setVideoType and setVideoEncode change the file container and the encoder separately.
     * Reading them back goes through getCurrentVideoFormat and getCurrentVideoEncode, which use
     * different managers.
     */
    fun setVideoType(type: VideoTypeEnum,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.setVideoFileFormat(type,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun setVideoEncode(type : VideoEncoderEnum,callback: CallbackWithNoParam) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.setVideoEncoding(type,callback)
        } else {
            callback.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getCurrentPhotoFormat(callback: CallbackWithOneParam<PicTypeEnum>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.getCommonPhotoFormat(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Returns the whole RecordingSettings object, so callers pick out the video fields they need.
     */
    fun getCurrentVideoFormat(callback: CallbackWithOneParam<RecordingSettings>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraCmdManager?.getRecordingSettings(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    fun getCurrentVideoEncode(callback: CallbackWithOneParam<VideoEncoderConfiguration>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.videoConfigManager?.getVideoEncoderConfiguration(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Unlike the other camera calls, there is no connection check. With no drone or camera the
     * listener is simply not registered and nothing is reported. Calls should be paired with
     * removeStoreListener on the same instance.
     */
    fun addStoreListener(listener: ReportedListener) {
        DroneProxy.get().drone?.camera?.reportedManager?.addReportedListener(listener)
    }

    fun removeStoreListener(listener: ReportedListener) {
        DroneProxy.get().drone?.camera?.reportedManager?.removeReportedListener(listener)
    }

    /**
     * The Pair holds the enabled flag first and the custom text second, mirroring the first two
     * parameters of setWaterMark.
     */
    fun getWaterMark(callback: CallbackWithOneParam<Pair<Boolean, String>>) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.getWaterMark(callback)
        } else {
            callback.onFailure(IxtetoError.COMMON_DISCONNECTED)
        }
    }

    /**
     * Both custom and callback default to null. setWaterMark(false) can therefore be called alone,
     * and the outcome is then neither observed nor reported when disconnected.
     */
    fun setWaterMark(enable: Boolean, custom: String? = null , callback: CallbackWithNoParam? = null ) {
        if (DroneProxy.get().isConnectCamera()) {
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraCommonManager?.setWaterMark(enable,custom,callback)
        } else {
            callback?.onResult(IxtetoError.COMMON_DISCONNECTED)
        }
    }
}
