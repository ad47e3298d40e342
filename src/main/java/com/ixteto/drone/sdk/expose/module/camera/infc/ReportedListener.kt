/*
 * Gives an empty body to every IReported callback, so a subclass overrides only the camera events
 * it cares about and silently drops the rest. The class is abstract but declares no abstract
 * members, so an anonymous object extending it needs no overrides at all. It keeps no state and
 * needs no call order: each method returns Unit and does nothing until overridden.
 */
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
 * abstract class
 */
abstract class ReportedListener : IReported {
    override fun onCameraStatus(cameraStatus: CameraStatus) {}

    override fun onAeAfStatusChanged(status: AeAfStatus) {}

    override fun onAFState(state: AFStateEnum) {}

    /**
     * Storage card errors are dropped by default, so a listener that must react to card failures
     * has to override this method.
     */
    override fun onSDCardError(cardStatus: CardStatusEnum) {}

    override fun onSDCardStatus(cardStatus: CardStatusEnum) {}

    override fun onMMCStatus(cardStatus: CardStatusEnum) {}

    override fun onDisplayModeChanged(displayMode: DisplayModeEnum) {}

    override fun onCameraModeChanged(cameraMode: CameraModeEnum) {}

    override fun onHistogramChanged(histogram: Histogram) {}

    override fun onRecordingStarted(currentMode: CameraModeEnum,promptTone:Int) {}

    override fun onRecordingStopped(stopped: RecordingStopped) {}

    override fun onTakingStarted(currentMode: CameraModeEnum,promptTone:Int) {}

    override fun onTakingStopped(currentMode: CameraModeEnum, promptTone:Int,complete: String) {}

    /**
     * Thermal alarms are ignored by default; this class does not implement TempAlarmListener, even
     * though that interface declares the same method.
     */
    override fun onTempAlarm(alarm: TempAlarm) {}

    override fun onPanoramaStatus(status: PanoramaStatus) {}

    @Throws(IOException::class)
    override fun onTakingSuccess(token: PhotoTakenSuccess) {}

    override fun onPhotoOk(currentMode: CameraModeEnum,promptTone:Int) {}

    override fun onPhotoExposure(exposure: String) {}


    override fun onPhotoSavedOne(token: PhotoTakenSuccess) {}

    override fun onDelayShot(status: DelayShotStatus) {}

    override fun onFactoryResetDone(status: String) {}

    override fun onMovieRecover(status: String) {}

    override fun onMotionDelayShot(status: MotionDelayShot) {}

    override fun onMissionRecordWaypoint(point: MissionRecordWaypoint) {}

    /**
     * Listing order does not matter, because each override is matched to the interface by name and
     * parameter types.
     */
    override fun onSingleShotDelay(left: Int) {}

}
