/*
 * Turns camera report messages from the protocol into typed listener callbacks. On construction
 * the object registers itself with the protocol for both camera parameter-info message types, so
 * each such message arrives in onReceive. There the message's Type string picks a branch. That
 * branch reads the payload field by field or binds it with gson onto a data class, and hands the
 * result to each registered ReportedListener in turn. Listeners are kept in a copy-on-write list,
 * so they can be added or removed while a dispatch is running.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseRequest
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
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedManager
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CameraUpMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgType
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves both as the public ReportedManager and as the protocol's message listener for itself;
 * incoming data reaches it only through the registration made in init.
 */
internal class ReportedManagerImpl(mProtocol: IProtocol) : ReportedManager, BaseRequest(mProtocol), OnMsgReceiveListener {

    /**
     * onReceive iterates over a snapshot of this list, so a listener that removes itself inside a
     * callback does not disturb the loop, and one added mid-dispatch first hears the next message.
     */
    private val listeners = CopyOnWriteArrayList<ReportedListener>()

    /**
     * These are the JSON field names read directly from report payloads; JsonObject lookup is
     * case-sensitive, so they must match the device's keys exactly.
     */
    private val keyCurrentMode = "CurrentMode"
    private val keyDisplayMode = "DisplayMode"
    private val keyPromptTone = "PromptTone"
    private val keyComplete = "Complete"
    private val keySDCardStatus = "SDCardStatus"
    private val keyError = "Error"
    private val keyMMCStatus = "MMCStatus"
    private val keyTimeLeft = "TimeLeft"
    private val keyRecoverStatus = "RecoverStatus"
    private val keyStatus = "Status"
    private val keyState = "State"
    var mLast = System.currentTimeMillis()
    init {
        // message ids of the camera report channels
        mProtocol.addMsgReceiveListener(MsgType.AU_CTRL_CAMERA_PARAM_INFO, this)
        // Both message types go to the same onReceive; the Type string inside the message, not the
        // channel, selects the callback.
        mProtocol.addMsgReceiveListener(MsgType.AU_CTRL_CAMERA_PARAM_INFO2, this)
    }

    override fun addReportedListener(listener: ReportedListener) {
        // Membership is checked with equals, so a listener equal to one already registered is not
        // added again and will not receive each report twice.
        if (!contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeReportedListener(listener: ReportedListener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener)
    }

    private fun contains(listener: ReportedListener): Boolean {
        for (temp in listeners) {
            if (temp == listener) {
                return true
            }
        }
        return false
    }

    @Throws(IOException::class)
    override fun onReceive(msg: BaseMsg) {
        // Only CameraUpMsg is accepted here; any other BaseMsg subclass makes this cast throw
        // ClassCastException.
        msg as CameraUpMsg

        val data = msg.Data
        // With null Data no listener is called, whatever the Type.
        data?.let {

            // The payload is decoded inside the loop, once per listener, so each listener receives
            // its own freshly parsed object; with no listeners nothing is decoded.
            for (listener in listeners) {
                // Type is matched as an exact string; any Type not listed falls to the empty else
                // branch and is dropped silently.
                when (msg.Type) {
                    "SingleShotDelay" -> {
                        listener.onSingleShotDelay(data.get(keyTimeLeft).asInt)
                    }
                    "SDCardError" -> {
                        // An SD card error carries its status under Error, while the SDCardStatus
                        // report below uses the SDCardStatus key; both map through
                        // CardStatusEnum.find.
                        val sdCardStatusStr = data.get(keyError).asString
                        listener.onSDCardError(CardStatusEnum.find(sdCardStatusStr))
                    }
                    "PanoramaStatus" -> {
                        // Reports with many fields are bound wholesale by gson onto a data class
                        // instead of being read key by key.
                        val panoramaStatus = gson.fromJson(data, PanoramaStatus::class.java)
                        listener.onPanoramaStatus(panoramaStatus)
                    }
                    "SDCardStatus" -> {
                        val sdCardStatusStr = data.get(keySDCardStatus).asString
                        listener.onSDCardStatus(CardStatusEnum.find(sdCardStatusStr))
                    }
                    "RecordingStarted" -> {
                        // RecordingStarted, PhotoTakingStarted and PhotoOk share two fields: a
                        // CurrentMode string converted through CameraModeEnum.find and an integer
                        // PromptTone passed on as is.
                        val mode = data.get(keyCurrentMode).asString
                        val promptTone = data.get(keyPromptTone).asInt
                        listener.onRecordingStarted(CameraModeEnum.find(mode), promptTone)
                    }
                    "RecordingStopped" -> {
                        val recordingStopped = gson.fromJson(data, RecordingStopped::class.java)
                        listener.onRecordingStopped(recordingStopped)
                    }
                    "PhotoTakingStarted" -> {
                        val mode = data.get(keyCurrentMode).asString
                        val promptTone = data.get(keyPromptTone).asInt
                        listener.onTakingStarted(CameraModeEnum.find(mode), promptTone)
                    }
                    "PhotoTakingStopped" -> {
                        val mode = data.get(keyCurrentMode).asString
                        val promptTone = data.get(keyPromptTone).asInt
                        // Complete is passed on as the raw string, not converted to a boolean or
                        // enum.
                        val complete = data.get(keyComplete).asString
                        listener.onTakingStopped(CameraModeEnum.find(mode), promptTone, complete)
                    }
                    "PhotoSavedOne" -> {
                        val photoTakenSuccess = gson.fromJson(data, PhotoTakenSuccess::class.java)
                        listener.onPhotoSavedOne(photoTakenSuccess)
                    }
                    "PhotoExposure" -> {
                        val status = data.get(keyStatus).asString
                        listener.onPhotoExposure(status)
                    }
                    "MissionRecordWaypoint" -> {
                        val point = gson.fromJson(data, MissionRecordWaypoint::class.java)
                        listener.onMissionRecordWaypoint(point)
                    }
                    "MotionDelayShotStatus" -> {
                        val motionDelayShot = gson.fromJson(data, MotionDelayShot::class.java)
                        listener.onMotionDelayShot(motionDelayShot)
                    }
                    "Histogram" -> {
                        val histogram = gson.fromJson(data, Histogram ::class.java)
                        listener.onHistogramChanged(histogram)
                    }
                    "SystemStatus" -> {
                        val cameraStatus = gson.fromJson(data, CameraStatus ::class.java)
                        listener.onCameraStatus(cameraStatus)
                    }
                    "MovieRecover" -> {
                        val status = data.get(keyRecoverStatus).asString
                        listener.onMovieRecover(status)
                    }
                    "AFState" -> {
                        // Unlike the other enum lookups here, AFState's State field is read as an
                        // integer.
                        listener.onAFState(AFStateEnum.find(data.get(keyState).asInt))
                    }
                    "TempAlarm" -> {
                        val temp = gson.fromJson(data, TempAlarm::class.java)
                        listener.onTempAlarm(temp)
                    }
                    "ModeChanged" -> {
                        val mode = data.get(keyCurrentMode).asString
                        listener.onCameraModeChanged(CameraModeEnum.find(mode))
                    }
                    "FactoryResetDone" -> {
                        val status = data.get(keyStatus).asString
                        listener.onFactoryResetDone(status)
                    }
                    "AeAfStatusChanged" -> {
                        val mAeAfStatus = gson.fromJson(data, AeAfStatus::class.java)
                        listener.onAeAfStatusChanged(mAeAfStatus)
                    }
                    "PhotoOk" -> {
                        val mode = data.get(keyCurrentMode).asString
                        val promptTone = data.get(keyPromptTone).asInt
                        listener.onPhotoOk(CameraModeEnum.find(mode), promptTone)

                    }
                    "MMCStatus" -> {
                        // MMC status reuses CardStatusEnum, so MMC and SD card states share one
                        // set of values.
                        val sdCardStatusStr = data.get(keyMMCStatus).asString
                        listener.onMMCStatus(CardStatusEnum.find(sdCardStatusStr))
                    }
                    "PhotoTaken" -> {
                        // PhotoTaken is parsed into the same PhotoTakenSuccess class as
                        // PhotoSavedOne, but it goes to onTakingSuccess instead of
                        // onPhotoSavedOne.
                        val photoTaken = gson.fromJson(data, PhotoTakenSuccess::class.java)
                        listener.onTakingSuccess(photoTaken)
                    }

                    "DelayShot" -> {
                        val delayShotStatus = gson.fromJson(data, DelayShotStatus::class.java)
                        listener.onDelayShot(delayShotStatus)
                    }

                    "DisplayModeChanged" -> {
                        // The display mode arrives as a string and is mapped with
                        // DisplayModeEnum.find.
                        val mode = data.get(keyDisplayMode).asString
                        listener.onDisplayModeChanged(DisplayModeEnum.find(mode))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
