package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.AFStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.AeAfStatus
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.DelayShotStatus
import com.ixteto.drone.sdk.expose.module.camera.data.DisplayModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.Histogram
import com.ixteto.drone.sdk.expose.module.camera.data.MissionRecordWaypoint
import com.ixteto.drone.sdk.expose.module.camera.data.MotionDelayShot
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingStopped
import com.ixteto.drone.sdk.expose.module.camera.data.TempAlarm

import java.io.IOException

/**
 * interface of mainCamera status reported
 */
interface IReported {

    /**
     * get camera status by subscribing
     */
    fun onCameraStatus(cameraStatus: CameraStatus)

    /**
     * get aeAfStatus  by subscribing
     */
    fun onAeAfStatusChanged(status: AeAfStatus)

    /**
     * auto focus state:
     * 0:lost, 1:scanning, 2:found, 0xFF:fail
     */
    fun onAFState(state: AFStateEnum)

    /**
     * storage card error:
     * 0 means MMC,
     * ref CardStatusEnum.
     */
    fun onSDCardError(cardStatus: CardStatusEnum)
    /**
     * status of SDCard
     * ref CardStatusEnum.
     */
    fun onSDCardStatus(cardStatus: CardStatusEnum)

    /**
     * status of MMC
     * ref CardStatusEnum.
     */
    fun onMMCStatus(cardStatus: CardStatusEnum)
    /**
     * scroll down of image
     * value whether 0 or 1
     */
    fun onDisplayModeChanged(displayMode: DisplayModeEnum)

    /**
     * mode get by subscribe
     */
    fun onCameraModeChanged(cameraMode: CameraModeEnum)

    /**
     * device histogram data by subscribe
     */
    fun onHistogramChanged(histogram: Histogram)

    /**
     * recording started
     */
    fun onRecordingStarted(currentMode: CameraModeEnum,promptTone:Int)

    /**
     * recording stopped
     */
    fun onRecordingStopped(stopped: RecordingStopped)

    /**
     * after taking initiated photo,
     * just tell taking start.
     */
    fun onTakingStarted(currentMode: CameraModeEnum,promptTone:Int)


    /**
     * taking finished, status will be either success or fail
     */
    fun onTakingStopped(currentMode: CameraModeEnum, promptTone:Int,complete: String)

    /**
     * thermal camera,
     *  definet here now:
     *  code#,content
     *   1#temp_high,
     *   2#counts_high,
     *   3#temp_low,
     *   4#counts_low,
     *   5#temp_high_w,
     *   6#temp_high_x,
     *   7#temp_high_y
     *   8#temp_high_z,
     */
    fun onTempAlarm(alarm: TempAlarm)

    /**
     * Panorama status by subscribing
     */
    fun onPanoramaStatus(status: PanoramaStatus)

    /**
     * photo has been completed by subscribe
     * @throws IOException
     */
    @Throws(IOException::class)
    fun onTakingSuccess(token: PhotoTakenSuccess)
    /**
     * photo taken OK one more time
     *
     * @param currentMode the current camera mode
     * @param promptTone the prompt tone
     */
    fun onPhotoOk(currentMode: CameraModeEnum,promptTone:Int)

    /**
     * photo with exposure value
     *
     * @param exposure the exposure value
     */
    fun onPhotoExposure(exposure: String)

    /**
     * after save photo successfully
     * possible get a name of photo
     */
    fun onPhotoSavedOne(token: PhotoTakenSuccess)

    /**
     * delay shot status:
     * start for 0, stop for 1,
     * success photo name sent back, if success,
     * contents of files are splitted by ";",
     * according to num parameter of STARTDELAYSHOT cmd
     */
    fun onDelayShot(status: DelayShotStatus)

    /**
     *  single shot remaining
     * @param  left remaining count of shots
     */
    fun onSingleShotDelay(left: Int)

    /**
     * factory Reset is done
     */
    fun onFactoryResetDone(status: String)

    /**
     * movie on recover
     */
    fun onMovieRecover(status: String)

    /**
     * motion delay shot
     */
    fun onMotionDelayShot(status: MotionDelayShot)

    /**
     * mission record waypoint
     */
    fun onMissionRecordWaypoint(point: MissionRecordWaypoint)

}
