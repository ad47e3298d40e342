/*
 * Sends camera commands through the request helpers of BaseCameraRequest, using the IProtocol
 * passed to the constructor, and returns each device reply to a caller callback. Setters either
 * pass a data object straight to request or build a small JsonObject under one of the key strings
 * below. Getters either pass a Class token so the reply comes back as that type, or read one field
 * from the raw JsonObject and map it through an enum's find. The AE lock and HDR commands also
 * copy their results into shared state (the default drone's remote controller button state and the
 * injected CameraState), and they do this inside wrapped callbacks.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import android.text.TextUtils

import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.data.AFMeter
import com.ixteto.drone.sdk.expose.module.camera.data.AntiShake
import com.ixteto.drone.sdk.expose.module.camera.data.DehazeSetting
import com.ixteto.drone.sdk.expose.module.camera.data.FocusInfo
import com.ixteto.drone.sdk.expose.module.camera.data.GPSMapDatumEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.NoiseReduction
import com.ixteto.drone.sdk.expose.module.camera.data.RtkCalibration
import com.ixteto.drone.sdk.expose.module.camera.data.ScreenDisplayData
import com.ixteto.drone.sdk.expose.module.camera.data.ScreenDisplayParams
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.SlideCmdEnum
import com.ixteto.drone.sdk.expose.module.camera.data.SpotArea
import com.ixteto.drone.sdk.expose.module.camera.data.ZoomValueEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCommonManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

/**
 * The cameraState is shared with other code, and only the HDR setter and getter write to it here.
 */
class CameraCommonManagerImpl(
    mProtocol: IProtocol,
    private val cameraState: CameraState
) : BaseCameraRequest(mProtocol), CameraCommonManager {

    /**
     * These are JSON field names that both request bodies and reply parsing use, so they must
     * match what the device sends and expects. Some keys serve more than one command; for example,
     * keyMode carries both the shutter setting and the aperture setting.
     */
    private val keyLocked = "Locked"
    private val keyShutter = "Shutter"
    private val keyIrisValue = "IrisValue"
    private val keyMode = "Mode"
    private val keyZoomValue = "ZoomValue"
    private val keyLockState = "LockState"
    private val keyEnable = "Enable"
    private val keyGPSMapDatum = "GPSMapDatum"
    private val keySlideCmd = "SlideCmd"
    private val keyStatus = "Status"
    /**
     * These lowercase keys are used only by the watermark commands.
     */
    private val keyTimestamp = "timestamp"
    private val keyCustom = "custom"
    private val enableCustom = "enable_custom"

    override fun getScreenDisplay(callback: CallbackWithOneParam<ScreenDisplayData>) {
        request("GetScreenDisplay", null, ScreenDisplayData::class.java, callback)
    }

    override fun setScreenDisplay(params: ScreenDisplayParams, callback: CallbackWithNoParam?) {
        request("SetScreenDisplay", params, callback)
    }

    /**
     * The Locked field is read as an Int and given to the caller before it is cached on the remote
     * controller's custom button state. Every safe call skips the cache write without an error
     * when there is no device manager, drone, controller or button state.
     */
    override fun getAELock(callback: CallbackWithOneParam<Int>) {
        request("GetAELock", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val locked = data[keyLocked].asInt
                callback.onSuccess(locked)
                IxtetoDroneManager.getDeviceManager()?.getDefaultDrone()
                    ?.getRemoteController()?.getCustomBtnState()?.aeLock = locked
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * The caller's callback is wrapped so that it is always told the result code, but the button
     * state cache takes the new value only when the code is NORMAL. The cache is still updated on
     * success when the caller passed a null callback.
     */
    override fun setAELock(locked: Int, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyLocked, locked)
        request("SetAELock", jsonObject, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                callback?.onResult(code)
                if (code == IxtetoError.NORMAL) {
                    IxtetoDroneManager.getDeviceManager()?.getDefaultDrone()
                        ?.getRemoteController()?.getCustomBtnState()?.aeLock = locked
                }
            }
        })
    }


    /**
     * The device reports shutter speed as a string, which ShutterSpeedEnum.find maps back to an
     * enum entry.
     */
    override fun getShutterSpeed(callback: CallbackWithOneParam<ShutterSpeedEnum>) {
        request("GetShutterSpeed", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val value = data[keyShutter].asString
                callback.onSuccess(ShutterSpeedEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * Only the enum's value is sent, not the enum name.
     */
    override fun setShutterSpeed(shutterEnum: ShutterSpeedEnum, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyShutter, shutterEnum.value)
        request("SetShutterSpeed", jsonObject, callback)
    }


    /**
     * The mode travels under the shared Mode key as a raw Int, with no mapping to an enum.
     */
    override fun getShutterSetting(callback: CallbackWithOneParam<Int>) {
        request("GetShutterSetting", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val mode = data[keyMode].asInt
                callback.onSuccess(mode)
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * The Int is sent as given and not checked against any range.
     */
    override fun setShutterSetting(value: Int, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyMode, value)
        request("SetShutterSetting", jsonObject, callback)
    }


    override fun getFocus(callback: CallbackWithOneParam<FocusInfo>) {
        request("GetFocus", null, FocusInfo::class.java, callback)
    }

    override fun setFocus(focusInfo: FocusInfo, callback: CallbackWithNoParam?) {
        request("SetFocus", focusInfo, callback)
    }

    /**
     * This sends the same SetFocus command as setFocus, but with a FocusInfo that sets only
     * AFMeter, so every other field keeps its constructor default. For example,
     * setAFSpotFocus(120, 80) appends SpotArea(120, 80) to a new AFMeter's SpotArea list and sends
     * that.
     */
    override fun setAFSpotFocus(x: Int, y: Int, callback: CallbackWithNoParam?) {
        val afMeter = AFMeter()
        afMeter.SpotArea.add(SpotArea(x, y))
        request(
            "SetFocus",
            FocusInfo(AFMeter = afMeter),
            callback
        )
    }


    /**
     * The iris value arrives as a float under IrisValue and is mapped through LrisEnum.find.
     */
    override fun getIRIS(callback: CallbackWithOneParam<LrisEnum>) {
        request("GetIRIS", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val value = data[keyIrisValue].asFloat
                callback.onSuccess(LrisEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setIRIS(lrisEnum: LrisEnum, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyIrisValue, lrisEnum.value)
        request("SetIRIS", jsonObject, callback)
    }

    /**
     * The aperture mode uses the same Mode key as the shutter setting, read as a raw Int.
     */
    override fun getApertureSetting(callback: CallbackWithOneParam<Int>) {
        request("GetApertureSetting", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val value = data[keyMode].asInt
                callback.onSuccess(value)
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setApertureSetting(value: Int, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyMode, value)
        request("SetApertureSetting", jsonObject, callback)
    }


    /**
     * The integer zoom value is mapped through ZoomValueEnum.find.
     */
    override fun getZoomFactor(callback: CallbackWithOneParam<ZoomValueEnum>) {
        request("GetZoomFactor", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                var value = data[keyZoomValue].asInt
                callback.onSuccess(ZoomValueEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * This delegates to the Int overload, so both overloads build the same body under ZoomValue.
     */
    override fun setZoomFactor(zoomEnum: ZoomValueEnum, callback: CallbackWithNoParam?) {
        setZoomFactor(zoomEnum.value, callback)
    }

    /**
     * Because this overload takes a plain Int, a caller can send zoom values that have no
     * ZoomValueEnum entry.
     */
    override fun setZoomFactor(zoomValue: Int, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyZoomValue, zoomValue)
        request("SetZoomFactor", jsonObject, callback)
    }


    /**
     * The LockState field is returned as a raw Int.
     */
    override fun getGimbalLockState(callback: CallbackWithOneParam<Int>) {
        request("GetGimbalLockState", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                var value = data[keyLockState].asInt
                callback.onSuccess(value)
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setGimbalLockState(value: Int, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyLockState, value)
        request("SetGimbalLockState", jsonObject, callback)
    }


    /**
     * The ICR state is read from the Enable key as an Int.
     */
    override fun getICR(callback: CallbackWithOneParam<Int>) {
        request("GetICR", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                var value = data[keyEnable].asInt
                callback.onSuccess(value)
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * The value goes under Enable and is passed through unchanged.
     */
    override fun setICR(value: Int, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyEnable, value)
        request("SetICR", jsonObject, callback)
    }


    /**
     * The command names here are GetNR and SetNR, not the method name.
     */
    override fun getNoiseReduction(callback: CallbackWithOneParam<NoiseReduction>) {
        request("GetNR", null, NoiseReduction::class.java, callback)
    }

    override fun setNoiseReduction(reduction: NoiseReduction, callback: CallbackWithNoParam?) {
        request("SetNR", reduction, callback)
    }


    /**
     * The reply is parsed straight into AntiShake.
     */
    override fun getDIS(callback: CallbackWithOneParam<AntiShake>) {
        request("GetDIS", null, AntiShake::class.java, callback)
    }

    override fun setDIS(shake: AntiShake, callback: CallbackWithNoParam?) {
        request("SetDIS", shake, callback)
    }

    /**
     * Only a setter exists for the map datum here, and it sends the enum's value under
     * GPSMapDatum.
     */
    override fun setGPSMapDatum(datumEnum: GPSMapDatumEnum, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keyGPSMapDatum, datumEnum.value)
        request("SetGPSMapDatum", jsonObject, callback)
    }

    /**
     * This sends a single slide command value under SlideCmd.
     */
    override fun setZoomSlide(slideEnum: SlideCmdEnum, callback: CallbackWithNoParam?) {
        var jsonObject = JsonObject()
        jsonObject.addProperty(keySlideCmd, slideEnum.value)
        request("SetZoomSlide", jsonObject, callback)
    }

    /**
     * The RtkCalibration object is passed as the whole request body.
     */
    override fun setRtkCalibration(rtk: RtkCalibration, callback: CallbackWithNoParam?) {
        request("SetRtkCalibration", rtk, callback)
    }

    /**
     * On a NORMAL result, cameraState is updated before the caller is notified, so the callback
     * already sees the new HDR state. On any other code the cached state is left as it was.
     */
    override fun setHDRSetting(stateEnum: HDRStateEnum, callback: CallbackWithNoParam?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty(keyStatus, stateEnum.value)
        request("SetHDRSetting", jsonObject, object :CallbackWithNoParam{
            override fun onResult(code: IxtetoError) {
                if(code == IxtetoError.NORMAL){
                    cameraState.hdrStateEnum = stateEnum
                }
                callback?.onResult(code)
            }

        })
    }

    /**
     * The callback may be null. Even then a successful reply still updates cameraState, so this
     * method can be called just to refresh the cached HDR state.
     */
    override fun getHDRSetting(callback: CallbackWithOneParam<HDRStateEnum>?) {
        request("GetHDRSetting", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                var value = data[keyStatus].asString
                cameraState.hdrStateEnum = HDRStateEnum.find(value)
                callback?.onSuccess(HDRStateEnum.find(value))
            }

            override fun onFailure(error: IxtetoError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * The DehazeSetting object is the request body.
     */
    override fun setDehazeSetting(state: DehazeSetting, callback: CallbackWithNoParam?) {
        request("SetDehazeSetting", state, callback)
    }

    override fun getDehazeSetting(callback: CallbackWithOneParam<DehazeSetting>) {
        request("GetDehazeSetting", null, DehazeSetting::class.java, callback)
    }

    /**
     * Three fields are always sent. For example, setWaterMark(true, null) sends timestamp=1,
     * enable_custom=0 and custom="", while setWaterMark(false, "A") sends timestamp=0,
     * enable_custom=1 and custom="A".
     */
    override fun setWaterMark(
        enable: Boolean,
        custom: String?,
        callback: CallbackWithNoParam?
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty(keyTimestamp, if (enable) 1 else 0)
        // TextUtils.isEmpty treats both null and "" as empty, so either one turns off the custom
        // text flag.
        jsonObject.addProperty(enableCustom, if (TextUtils.isEmpty(custom)) 0 else 1)
        jsonObject.addProperty(keyCustom, custom ?: "")
        request("SetWaterMark", jsonObject, callback)
    }


    /**
     * The Pair holds whether the timestamp is on, then the custom text. A timestamp value of
     * exactly 1 gives true and any other value gives false. The enable_custom flag is not read
     * back, so callers must infer it from the string.
     */
    override fun getWaterMark(callback: CallbackWithOneParam<Pair<Boolean, String>>) {
        request("GetWaterMark",null,object : CallbackWithJsonObject{
            override fun onSuccess(data: JsonObject) {
                val custom = data[keyCustom].asString
                val timeStamp = data[keyTimestamp].asInt==1
                callback.onSuccess(Pair(timeStamp,custom))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }
}
