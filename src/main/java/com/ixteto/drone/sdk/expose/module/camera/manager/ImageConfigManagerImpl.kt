/*
 * Sends image settings to the camera and reads them back. Each call goes through
 * BaseCameraRequest.request as a named command with an optional JSON body. Setters either build a
 * one-key JsonObject from an enum's value or pass a data object such as WhiteBalance or RoiSetting
 * straight through. Getters either let request parse the reply into a given class, or wrap the
 * caller's callback in a CallbackWithJsonObject that reads one key and maps it through the enum's
 * find. Only image color is copied into the shared CameraState: it is written by setImageColor
 * before sending and by a successful getImageColor.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ISOModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageRotationEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LocationMeter
import com.ixteto.drone.sdk.expose.module.camera.data.RoiSetting
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.expose.module.camera.infc.ImageConfigManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithJsonObject
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.google.gson.JsonObject

class ImageConfigManagerImpl(
    mProtocol: IProtocol,
    private val cameraState: CameraState
) : BaseCameraRequest(mProtocol), ImageConfigManager {

    /**
     * These key strings are the JSON field names in requests and replies. They are case-sensitive,
     * and "rotation" is lower-case while the others are capitalised.
     */
    private val keyX = "X"
    private val keyY = "Y"
    private val keyStyle = "Style"
    private val keyColor = "Color"
    private val keyRotation = "rotation"
    private val keyExposure = "Exposure"
    private val keyISO = "ISO"
    private val keyMode = "Mode"

    /**
     * 设置定点测光位置
     */
    override fun setLocationMeter(x: Int, y: Int, callback: CallbackWithNoParam?) {
        // For x = 100 and y = 50, the body sent is {"X":100,"Y":50}.
        val meter = JsonObject()
        meter.addProperty(keyX, x)
        meter.addProperty(keyY, y)
        request("SetLocationMeter", meter, callback)
    }

    /**
     * 获取定点测光位置
     */
    override fun getLocationMeter(callback: CallbackWithOneParam<LocationMeter>) {
        // No body is sent, and request parses the reply into a LocationMeter.
        request("GetLocationMeter", null, LocationMeter::class.java, callback)
    }

    /**
     * 设置图像风格
     */
    override fun setImageStyle(imageStyle: ImageStyleEnum, callback: CallbackWithNoParam?) {
        val style = JsonObject().apply {
            addProperty(keyStyle, imageStyle.value)
        }
        request("SetImageStyle", style, callback)
    }

    /**
     *  获取图像风格设置
     */
    override fun getImageStyle(callback: CallbackWithOneParam<ImageStyleEnum>) {
        request("GetImageStyle", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // The reply must carry "Style" as a string. Its text goes to ImageStyleEnum.find,
                // and whatever find returns is passed on unchanged.
                val name = data[keyStyle].asString
                callback.onSuccess(ImageStyleEnum.find(name))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * 设置白平衡
     */
    override fun setWhiteBalance(whiteBalance: WhiteBalance, callback: CallbackWithNoParam?) {
        // The WhiteBalance object is the body itself, so its serialized fields decide what the
        // camera receives.
        request("SetWhiteBalance", whiteBalance, callback)
    }

    /**
     * 获取白平衡
     */
    override fun getWhiteBalance(callback: CallbackWithOneParam<WhiteBalance>) {
        request("GetWhiteBalance", null, WhiteBalance::class.java, callback)
    }

    /**
     * 设置图像色彩
     */
    override fun setImageColor(colorEnum: ImageColorEnum, callback: CallbackWithNoParam?) {
        val style = JsonObject().apply {
            addProperty(keyColor, colorEnum.value)
        }
        // The cached color is set before the request runs, whatever its outcome. If the camera
        // rejects the change, cameraState still holds the requested color until getImageColor
        // succeeds and overwrites it.
        cameraState.imageColorEnum =  colorEnum
        request("SetImageColor", style, callback)
    }

    /**
     * 获取图像色彩设置
     */
    override fun getImageColor(callback: CallbackWithOneParam<ImageColorEnum>?) {
        // This is the only getter here whose callback is nullable, so it can be called with null
        // just to refresh cameraState.imageColorEnum.
        request("GetImageColor", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                val curColor = ImageColorEnum.find(data[keyColor].asString)
                cameraState.imageColorEnum =  curColor
                callback?.onSuccess(curColor)
            }

            override fun onFailure(error: IxtetoError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * 设置拍摄曝光度
     */
    override fun setImageExposure(ev: EvEnum, callback: CallbackWithNoParam?) {
        val exposure = JsonObject().apply {
            addProperty(keyExposure, ev.value)
        }
        request("SetImageExposure", exposure, callback)
    }

    /**
     * 获取拍摄曝光度
     */
    override fun getImageExposure(callback: CallbackWithOneParam<EvEnum>) {
        request("GetImageExposure", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                // Exposure is read as a float, while ISO and rotation are read as ints and style,
                // color and mode as strings. Each read must match the JSON type the camera sends.
                callback.onSuccess(EvEnum.find(data[keyExposure].asFloat))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * 设置拍摄ISO
     */
    override fun setImageISO(iso: ImageISOEnum, callback: CallbackWithNoParam?) {
        val exposure = JsonObject().apply {
            addProperty(keyISO, iso.value)
        }
        // The body carries the enum's value under "ISO", the same key getImageISO reads back as an
        // int.
        request("SetImageISO", exposure, callback)
    }

    /**
     * 获取拍摄ISO
     */
    override fun getImageISO(callback: CallbackWithOneParam<ImageISOEnum>) {
        request("GetImageISO", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                callback.onSuccess(ImageISOEnum.find(data[keyISO].asInt))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * 设置画面方向
     */
    override fun setImageRotation(rotationEnum: ImageRotationEnum, callback: CallbackWithNoParam?) {
        val rotation = JsonObject().apply {
            addProperty(keyRotation, rotationEnum.value)
        }
        // The body uses the lower-case "rotation" key, the same key getImageRotation reads.
        request("SetImageRotation", rotation, callback)
    }

    /**
     * 获取画面方向
     */
    override fun getImageRotation(callback: CallbackWithOneParam<ImageRotationEnum>) {
        request("GetImageRotation", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                callback.onSuccess(ImageRotationEnum.find(data[keyRotation].asInt))
            }

            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setImageRoiSetting(roi: RoiSetting, callback: CallbackWithNoParam?) {
        // The RoiSetting is sent as the body unchanged, and the getter below parses the reply back
        // into the same class.
        request("SetImageRoiSetting", roi, callback)
    }

    override fun getImageRoiSetting(callback: CallbackWithOneParam<RoiSetting>) {
        request("GetImageRoiSetting", null, RoiSetting::class.java,callback)
    }

    /**
     * The command name spells "ISO" in capitals while the method name does not. The reply's "Mode"
     * string is mapped through ISOModeEnum.find.
     */
    override fun getIsoMode(callback: CallbackWithOneParam<ISOModeEnum>) {
        request("GetISOMode", null, object : CallbackWithJsonObject {
            override fun onSuccess(data: JsonObject) {
                callback.onSuccess(ISOModeEnum.find(data[keyMode].asString))
            }
            override fun onFailure(error: IxtetoError) {
                callback.onFailure(error)
            }
        })
    }

    override fun setIsoMode(modeEnum: ISOModeEnum, callback: CallbackWithNoParam?) {
        val mode = JsonObject().apply {
            addProperty(keyMode, modeEnum.value)
        }
        // The body is {"Mode": value}, sent as the "SetISOMode" command.
        request("SetISOMode", mode, callback)
    }

}
