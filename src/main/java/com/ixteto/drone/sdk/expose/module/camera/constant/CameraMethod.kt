/*
 * Names the command strings for the camera, one compile-time constant each, mostly grouped by
 * feature as Get/Set pairs. Kotlin inlines const values into calling code when it compiles, so
 * changing a value needs those callers rebuilt. Only the string value leaves this object, never
 * the Kotlin name.
 */
package com.ixteto.drone.sdk.expose.module.camera.constant

object CameraMethod {
    /**
     * Values use irregular capitalization, for example GetIrNr beside GetNR and GetAELock beside
     * GetIRIS, so copy a value verbatim instead of deriving it from the constant name.
     */
    const val GET_DEVICE_STATUS = "GetDeviceStatus"
    const val GET_PHOTO_TAKING_SETTINGS = "GetPhotoTakingSettings"
    const val GET_SYSTEM_STATUS = "GetSystemStatus"
    const val GET_SYSTEM_DATE_AND_TIME = "GetSystemDateAndTime"
    const val SET_SYSTEM_DATE_AND_TIME = "SetSystemDateAndTime"
    const val GET_DEVICE_INFORMATION = "GetDeviceInformation"
    const val GET_VIDEO_ENCODER_CONFIGURATION = "GetVideoEncoderConfiguration"
    const val SET_VIDEO_ENCODER_CONFIGURATION = "SetVideoEncoderConfiguration"
    /**
     * The Ir-prefixed thermal commands come in Get/Set pairs, except for the shutter flush and the
     * calibration commands further down, which have no twin.
     */
    const val GET_IR_IMAGE_MODE = "GetIrImageMode"
    const val SET_IR_IMAGE_MODE = "SetIrImageMode"
    const val GET_IR_COLOR = "GetIrColor"
    const val SET_IR_COLOR = "SetIrColor"
    const val GET_IR_POSITION = "GetIrPosition"
    const val SET_IR_POSITION = "SetIrPosition"
    const val GET_IR_ENHANCE = "GetIrEnhance"
    const val SET_IR_ENHANCE = "SetIrEnhance"
    const val GET_IR_GAIN = "GetIrGain"
    const val SET_IR_GAIN = "SetIrGain"
    const val GET_IR_NR = "GetIrNr"
    const val SET_IR_NR = "SetIrNr"
    const val GET_IR_ISO_THERM = "GetIrIsoTherm"
    const val SET_IR_ISO_THERM = "SetIrIsoTherm"
    const val GET_PANORAMA_ATTR = "GetPanoramaAttr"
    const val SET_PANORAMA_ATTR = "SetPanoramaAttr"
    const val GET_IR_TEMP_ALARM = "GetIrTempAlarm"
    const val SET_IR_TEMP_ALARM = "SetIrTempAlarm"
    const val GET_IR_TEMP_ATTR = "GetIrTempAttr"
    const val SET_IR_TEMP_ATTR = "SetIrTempAttr"
    const val GET_IR_TEMP_EMIT = "GetIrTempEmit"
    const val SET_IR_TEMP_EMIT = "SetIrTempEmit"
    const val SET_IR_FLUSH_SHUTTER = "SetIrFlushShutter"
    const val START_IR_MANUEL_CALIBRATION = "StartIrManuelCalibration"
    const val STOP_IR_CALIBRATION = "StopIrCalibration"
    const val GET_IR_CALIBRATION_RESULT = "GetIrCalibrationResult"
    /**
     * Here the setter is declared before the getter; order inside this object has no effect, since
     * each constant stands alone.
     */
    const val SET_CAMERA_MODE = "SetCameraMode"
    const val GET_CAMERA_MODE = "GetCameraMode"
    const val GET_IMAGE_EXPOSURE = "GetImageExposure"
    const val SET_IMAGE_EXPOSURE = "SetImageExposure"
    const val GET_AE_LOCK = "GetAELock"
    const val SET_AE_LOCK = "SetAELock"
    const val GET_IRIS = "GetIRIS"
    const val SET_IRIS = "SetIRIS"
    const val GET_SHUTTER_SPEED = "GetShutterSpeed"
    const val SET_SHUTTER_SPEED = "SetShutterSpeed"
    const val GET_ISO_MODE = "GetISOMode"
    const val SET_ISO_MODE = "SetISOMode"
    const val GET_WHITE_BALANCE = "GetWhiteBalance"
    const val SET_WHITE_BALANCE = "SetWhiteBalance"
    const val GET_HISTOGRAM_SETTINGS = "GetHistogramSettings"
    const val SET_HISTOGRAM_SETTINGS = "SetHistogramSettings"
    const val GET_IMAGE_ROI_SETTING = "GetImageRoiSetting"
    const val SET_IMAGE_ROI_SETTING = "SetImageRoiSetting"
    /**
     * Only a setter is declared for the GPS map datum.
     */
    const val SET_GPS_MAP_DATUM = "SetGPSMapDatum"
    const val GET_CAMERA_PATTERN = "GetCameraPattern"
    const val SET_CAMERA_PATTERN = "SetCameraPattern"
    const val SET_ZOOM_FACTOR = "SetZoomFactor"
    const val GET_ZOOM_FACTOR = "GetZoomFactor"
    const val GET_WATER_MARK = "GetWaterMark"
    const val SET_WATER_MARK = "SetWaterMark"

    const val GET_IMAGE_STYLE = "GetImageStyle"
    const val SET_IMAGE_STYLE = "SetImageStyle"
    /**
     * Sits beside the zoom factor Get/Set pair but has no getter of its own.
     */
    const val SET_ZOOM_SLIDE = "SetZoomSlide"
    const val GET_ICR = "GetICR"
    const val SET_ICR = "SetICR"

    const val GET_CAMERA_GEAR = "GetCameraGear"
    const val SET_CAMERA_GEAR = "SetCameraGear"

    const val SET_RECORDING_SETTINGS = "SetRecordingSettings"
    const val GET_RECORDING_SETTINGS = "GetRecordingSettings"
    /**
     * Its setter, SET_DISPLAY_MODE, is declared further down, so pairs are not always adjacent;
     * search by value before adding a constant.
     */
    const val GET_DISPLAY_MODE = "GetDisplayMode"
    const val GET_SHUTTER_SETTING = "GetShutterSetting"
    const val SET_SHUTTER_SETTING = "SetShutterSetting"
    const val GET_HDR_SETTING = "GetHDRSetting"
    const val SET_HDR_SETTING = "SetHDRSetting"
    const val GET_SUPER_NIGHT_SETTING = "GetSuperNightSetting"
    const val SET_SUPER_NIGHT_SETTING = "SetSuperNightSetting"
    const val GET_APERTURE_SETTING = "GetApertureSetting"
    const val SET_APERTURE_SETTING = "SetApertureSetting"
    /**
     * A single read with no setter counterpart.
     */
    const val GET_ALL_SETTINGS = "GetAllSettings"
    const val GET_FOCUS = "GetFocus"
    const val SET_DISPLAY_MODE = "SetDisplayMode"
    const val SET_FOCUS = "SetFocus"
    const val GET_IMAGE_COLOR = "GetImageColor"
    const val SET_IMAGE_COLOR = "SetImageColor"
    const val GET_DIS = "GetDIS"
    const val SET_DIS = "SetDIS"
    const val GET_IMAGE_ISO = "GetImageISO"
    const val SET_IMAGE_ISO = "SetImageISO"
    const val SET_PHOTO_TAKING_SETTINGS = "SetPhotoTakingSettings"
    const val GET_NR = "GetNR"
    const val SET_NR = "SetNR"
    const val GET_DEHAZE_SETTING = "GetDehazeSetting"
    const val SET_DEHAZE_SETTING = "SetDehazeSetting"
    const val GET_IMAGE_ROTATION = "GetImageRotation"
    const val SET_IMAGE_ROTATION = "SetImageRotation"
    const val DEL_INFO = "DelInfo"

    /**
     * From here the names are actions such as starting or stopping capture, rebooting and
     * formatting, rather than setting pairs.
     */
    const val REQUEST_FILE = "RequestFile"
    const val START_TAKE_PHOTOS = "StartTakePhotos"
    const val START_RECORDING = "StartRecording"
    const val STOP_RECORDING = "StopRecording"
    const val STOP_TAKE_PHOTOS = "StopTakePhotos"
    const val REBOOT = "Reboot"
    const val GET_STORAGE_TYPE = "GetStorageType"
    const val SET_STORAGE_TYPE = "SetStorageType"
    /**
     * MMC and SD card storage each have their own format command and their own status query,
     * GET_MMC_STATUS and GET_SDCARD_STATUS.
     */
    const val START_FORMAT_MMC = "StartFormatMMC"
    const val START_FORMAT_SDCARD = "StartFormatSDCard"
    const val GET_FILE_INFO = "GetFileInfo"
    /**
     * Holds the same text as GET_SUPER_NIGHT_SETTING, and SET_CAMERA_NIGHT matches
     * SET_SUPER_NIGHT_SETTING, so both names send the same command; edit each pair together or
     * they will diverge.
     */
    const val GET_CAMERA_NIGHT = "GetSuperNightSetting"
    const val SET_CAMERA_NIGHT = "SetSuperNightSetting"
    const val GET_SDCARD_STATUS = "GetSDCardStatus"
    const val GET_MMC_STATUS = "GetMMCStatus"

    const val GET_LIVE_SCREEN_DIR = "GetLiveScreenDir"
    const val SET_LIVE_SCREEN_DIR = "SetLiveScreenDir"
    /**
     * The main and second stream settings have getters here but no setters.
     */
    const val GET_MAIN_SETTINGS = "GetMainSettings"//获取主路码流
    const val GET_SECOND_SETTINGS = "GetSecondSettings"//获取次路码流
    const val SET_TASK_RECORD = "SetTaskRecord"
    const val GET_TASK_RECORD = "GetTaskRecord"
    const val GET_LOCATION_METER = "GetLocationMeter"//获取定点测光开关
    const val SET_LOCATION_METER = "SetLocationMeter"//设置定点测光开关
    const val GET_SCREEN_DISPLAY = "GetScreenDisplay"//获取屏显
    const val SET_SCREEN_DISPLAY = "SetScreenDisplay"//设置屏显

    const val GET_VIDEO_SOURCE_CONFIGURATION = "GetVideoSourceConfiguration"//获取图像源设置
    const val SET_VIDEO_SOURCE_CONFIGURATION = "SetVideoSourceConfiguration"//设置图像源设置
    /**
     * Read-only, with no matching Set constant.
     */
    const val GET_VIDEO_SOURCE_CONFIGURATION_OPTIONS = "GetVideoSourceConfigurationOptions"//获取图像源能力集

    const val GET_PANO_SNAP_SETTING = "GetPanoSnapSetting"
    const val SET_PANO_SNAP_SETTING = "SetPanoSnapSetting"
    /**
     * CameraReported declares a PANORAMA_STATUS event name alongside these two commands.
     */
    const val START_TAKE_PANORAMA_PHOTO = "StartTakePanoramaPhoto" //开始全景拍照
    const val STOP_TAKE_PANORAMA_PHOTO = "StopTakePanoramaPhoto" //停止全景拍照

    const val GET_MOTION_DELAY_SHOT_INTERVAL = "GetMotionDelayShotInterval" // 移动延时拍照-间隔
    const val SET_MOTION_DELAY_SHOT_INTERVAL = "SetMotionDelayShotInterval" // 移动延时拍照-间隔
    /**
     * The declaration wraps, so the value is the string on the next line; the same holds for the
     * other long names in this group.
     */
    const val GET_MOTION_DELAY_SHOT_KEEP_PHOTO =
        "GetMotionDelayShotKeepPhoto"   // 移动延时拍照-是否保存原片

    const val SET_MOTION_DELAY_SHOT_KEEP_PHOTO =
        "SetMotionDelayShotKeepPhoto"   // 移动延时拍照-是否保存原片

    const val GET_MOTION_DELAY_SHOT_DURATION =
        "GetMotionDelayShotDuration"    // 移动延时拍照-拍摄时长

    const val SET_MOTION_DELAY_SHOT_DURATION =
        "SetMotionDelayShotDuration"    // 移动延时拍照-拍摄时长

    /**
     * Start, stop, resume and pause are separate commands, and CameraReported declares
     * MOTION_DELAY_SHOT_STATUS as the related status event name.
     */
    const val START_MOTION_DELAY_SHOT = "StartMotionDelayShot" // 开启移动延时拍照
    const val STOP_MOTION_DELAY_SHOT = "StopMotionDelayShot" // 停止移动延时拍照
    const val RESUME_MOTION_DELAY_SHOT = "ResumeMotionDelayShot" // 恢复移动延时拍照
    const val PAUSE_MOTION_DELAY_SHOT = "PauseMotionDelayShot" // 暂停移动延时拍照
    const val GET_RECORD_PACKET = "GetRecordPacket"
    const val SET_RECORD_PACKET = "SetRecordPacket"
    /**
     * The value capitalizes Realtime and Test although the constant name joins them as
     * REALTIMETEST.
     */
    const val GET_RECORD_REALTIMETEST = "GetRecordRealtimeTest"
    const val SET_RECORD_REALTIMETEST = "SetRecordRealtimeTest"

    /**
     * CameraReported declares FACTORY_RESET_DONE as the event name that goes with this command.
     */
    const val START_FACTORY_RESET = "StartFactoryReset"
    const val SET_RTK_CALIBRATION = "SetRtkCalibration" //设置rtk偏移
    const val GET_GIMBAL_LOCK_STATE = "GetGimbalLockState"//查询云台锁定状态
    const val SET_GIMBAL_LOCK_STATE =
        "SetGimbalLockState"//设置云台是否锁定
}
