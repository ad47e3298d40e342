/*
 * Names the events the camera reports, as compile-time strings compared by exact text; several
 * correspond to commands in CameraMethod, such as FACTORY_RESET_DONE to START_FACTORY_RESET.
 */
package com.ixteto.drone.sdk.expose.module.camera.constant

object CameraReported {
    /**
     * Status event names drop the Get prefix, so SDCardStatus here differs from the
     * GetSDCardStatus command text.
     */
    const val SDCARD_STATUS = "SDCardStatus"
    const val MMC_STATUS = "MMCStatus"
    const val HISTOGRAM = "Histogram"
    const val CAMERA_MODE_CHANGED = "ModeChanged"
    /**
     * The value reads PhotoSavedOne, so compare against that exact text rather than the constant
     * name.
     */
    const val PHOTO_SAVE_DONE = "PhotoSavedOne" //主动上报，拍照保存完成
    const val PHOTO_TAKEN = "PhotoTaken" // 主动上报，拍照完成，多张按间隔时间
    const val PHOTO_OK = "PhotoOk" // 主动上报，等待全部拍照保存OK
    const val PHOTO_TAKING_STARTED = "PhotoTakingStarted"
    const val PHOTO_TAKING_STOPPED = "PhotoTakingStopped"
    const val RECORDING_STARTED = "RecordingStarted"
    const val RECORDING_STOPPED = "RecordingStopped"
    const val MOVIE_RECOVER = "MovieRecover"
    const val SDCARD_ERROR = "SDCardError"
    const val DISPLAY_MODE_CHANGED = "DisplayModeChanged"
    const val AE_AF_STATUS_CHANGED = "AeAfStatusChanged"
    const val SYSTEM_STATUS = "SystemStatus"
    /**
     * DELAY_SHOT, SINGLE_SHOT_DELAY and MOTION_DELAY_SHOT_STATUS are three distinct event strings.
     */
    const val DELAY_SHOT = "DelayShot"

    const val PHOTO_EXPOSURE = "PhotoExposure"
    const val TEMP_ALARM = "TempAlarm"

    const val AF_STATE = "AFState"
    const val PANORAMA_STATUS = "PanoramaStatus"//全景拍照状态上报
    const val MISSION_RECORD_WAYPOINT = "MissionRecordWaypoint"//航线和移动延时拍照开始录像上报

    const val SINGLE_SHOT_DELAY = "SingleShotDelay"//延时（单拍、定时拍、航点定时拍）

    const val MOTION_DELAY_SHOT_STATUS = "MotionDelayShotStatus" // 移动延时拍照状态上报

    const val FACTORY_RESET_DONE = "FactoryResetDone"//上报相机重置成功
}
