/*
 * Reads and writes camera settings (gear, mode, display mode, pattern and night ISO) by sending
 * named commands through the inherited request method, each with at most one JSON property. Each
 * getter sends its command with no payload, reads one field from the JSON reply, maps it to an
 * enum with find and hands the result to the caller's callback. Each setter builds a one-property
 * JsonObject from the enum's value and passes the caller's callback straight to request. Only the
 * night setting also writes to the shared CameraState, on set and on a successful get.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.DisplayModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraChangeManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

class CameraChangeManagerImpl
/**
 * mProtocol is only passed to the base class; mState is kept as a public property that the two
 * night-setting methods write to.
 */
constructor(mProtocol: IProtocol, val mState: CameraState) : BaseCameraRequest(mProtocol),
    CameraChangeManager {


    // Property names used both in outgoing commands and in replies, so a getter reads back the
    // same key its setter writes.
    private val keyGear = "Gear"
    private val keyMode = "Mode"
    // Same string as keyMode, so camera mode and display mode messages differ only by their
    // command names.
    private val keyDisplayMode = "Mode"
    private val keyPattern = "Pattern"
    private val keyNight = "MaxISO"

    override fun getCameraGear(callback: CallbackWithOneParam<WorkModeEnum>) {
        request("GetCameraGear", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // With Gson, get returns null when the reply lacks the key, so asString would then
                // throw inside onSuccess and the caller's callback would get neither success nor
                // failure.
                val value = data.get(keyGear).asString
                callback.onSuccess(WorkModeEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setCameraGear(gearEnum: WorkModeEnum, callback: CallbackWithNoParam?) {
        val cmd = JsonObject()
        // Setters do no checks and any callback may be null; request receives it unchanged.
        cmd.addProperty(keyGear, gearEnum.value)
        request("SetCameraGear", cmd, callback)
    }

    override fun getCameraMode(callback: CallbackWithOneParam<CameraModeEnum>) {
        request("GetCameraMode", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val value = data.get(keyMode).asString
                callback.onSuccess(CameraModeEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setCameraMode(cameraModeEnum: CameraModeEnum, callback: CallbackWithNoParam?) {
        val cmd = JsonObject()
        cmd.addProperty(keyMode, cameraModeEnum.value)
        request("SetCameraMode", cmd, callback)
    }

    override fun getDisplayMode(callback: CallbackWithOneParam<DisplayModeEnum>) {
        request("GetDisplayMode", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val value = data.get(keyDisplayMode).asString
                callback.onSuccess(DisplayModeEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setDisplayMode(displayModeEnum: DisplayModeEnum, callback: CallbackWithNoParam?) {
        val cmd = JsonObject()
        cmd.addProperty(keyDisplayMode, displayModeEnum.value)
        request("SetDisplayMode", cmd, callback)
    }

    override fun getCameraPattern(callback: CallbackWithOneParam<CameraPatternEnum>) {
        request("GetCameraPattern", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // Pattern is read and written as an int, while gear, camera mode and display mode
                // are strings.
                val value = data.get(keyPattern).asInt
                callback.onSuccess(CameraPatternEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setCameraPattern(patternEnum: CameraPatternEnum, callback: CallbackWithNoParam?) {
        val cmd = JsonObject()
        cmd.addProperty(keyPattern, patternEnum.value)
        request("SetCameraPattern", cmd, callback)
    }

    override fun setSuperNightSetting(nightEnum: CameraNightEnum, callback: CallbackWithNoParam?) {
        // the local state is updated before the camera confirms the change
        mState.setNightMode(nightEnum)
        val cmd = JsonObject()
        cmd.addProperty(keyNight, nightEnum.value)
        request("SetSuperNightSetting",cmd, callback)
    }

    override fun getSuperNightSetting(callback: CallbackWithOneParam<CameraNightEnum>?) {
        request("GetSuperNightSetting", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val value = data.get(keyNight).asInt
                val findNightMode = CameraNightEnum.find(value)
                // The caller is notified before mState is updated, so code reading mState inside
                // this callback still sees the previous night mode.
                callback?.onSuccess(findNightMode)
                mState.setNightMode(findNightMode)
            }

            override fun onFailure(error: IxtetoError) {
                // A failed read leaves mState unchanged.
                callback?.onFailure(error)
            }
        })
    }


}
