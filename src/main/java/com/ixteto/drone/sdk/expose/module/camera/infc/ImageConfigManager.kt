package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ISOModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageRotationEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LocationMeter
import com.ixteto.drone.sdk.expose.module.camera.data.RoiSetting
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * image related config
 */
interface ImageConfigManager {
    /**
     * get image roi setting
     * @param callback CallbackWithOneParam<RoiSetting>
     */
    fun getImageRoiSetting(callback: CallbackWithOneParam<RoiSetting>)

    /**
     * set roi for AWB
     * @param roi RoiSetting
     * @param callback CallbackWithNoParam
     */
    fun setImageRoiSetting(roi: RoiSetting, callback: CallbackWithNoParam)

    /**
     * set location meter by x, y
     * @param x Int
     * @param y Int
     * @param callback CallbackWithNoParam
     */
    fun setLocationMeter(x: Int, y: Int, callback: CallbackWithNoParam)

    /**
     * get location meter by x, y
     * @param callback CallbackWithOneParam<LocationMeter>
     */
    fun getLocationMeter(callback: CallbackWithOneParam<LocationMeter>)

    /**
     * get iso mode enum
     * @param callback CallbackWithOneParam<ISOModeEnum>
     */
    fun getIsoMode(callback: CallbackWithOneParam<ISOModeEnum>)

    /**
     * set iso mode enum
     * @param modeEnum ISOModeEnum
     * @param callback CallbackWithNoParam
     */
    fun setIsoMode(modeEnum: ISOModeEnum, callback: CallbackWithNoParam)

    /**
     * set image iso enum
     * @param iso ImageISOEnum
     * @param callback CallbackWithNoParam
     */
    fun setImageISO(iso: ImageISOEnum, callback: CallbackWithNoParam)

    /**
     * get image iso
     * @param callback CallbackWithOneParam<ImageISOEnum>
     */
    fun getImageISO(callback: CallbackWithOneParam<ImageISOEnum>)

    /**
     * white balance set
     * @param whiteBalance WhiteBalance
     * @param callback CallbackWithNoParam
     */
    fun setWhiteBalance(whiteBalance: WhiteBalance, callback: CallbackWithNoParam)

    /**
     * get white balance
     *
     * @param callback CallbackWithOneParam<WhiteBalance>
     */
    fun getWhiteBalance(callback: CallbackWithOneParam<WhiteBalance>)

    /**
     * set image style
     * 0: normal, 1: vivid, 2: flat
     * @param imageStyle ImageStyleEnum
     * @param callback CallbackWithNoParam
     */
    fun setImageStyle(imageStyle: ImageStyleEnum, callback: CallbackWithNoParam)

    /**
     * get image style
     * @param callback CallbackWithOneParam<ImageStyleEnum>
     */
    fun getImageStyle(callback: CallbackWithOneParam<ImageStyleEnum>)

    /**
     * color setting
     * @param callback CallbackWithOneParam<ImageColorEnum>? = null
     */
    fun getImageColor(callback: CallbackWithOneParam<ImageColorEnum>? = null)

    /**
     *  color setting
     * @param colorEnum ImageColorEnum
     * @param callback CallbackWithNoParam
     */
    fun setImageColor(colorEnum: ImageColorEnum, callback: CallbackWithNoParam)

    /**
     * set Image Rotation
     * @param rotationEnum ImageRotationEnum
     * @param callback CallbackWithNoParam
     */
    fun setImageRotation(rotationEnum: ImageRotationEnum, callback: CallbackWithNoParam)

    /**
     * get Image Rotation
     *
     * @param callback CallbackWithOneParam<ImageRotationEnum>
     */
    fun getImageRotation(callback: CallbackWithOneParam<ImageRotationEnum>)

    /**
     * get exposure[+2.0, +1.0, 0, -1.0, -2.0]
     * @param callback CallbackWithOneParam<EvEnum>
     */
    fun getImageExposure(callback: CallbackWithOneParam<EvEnum>)

    /**
     * set exposure[+2.0, +1.0, 0, -1.0, -2.0]
     * @param ev EvEnum
     * @param callback CallbackWithNoParam
     */
    fun setImageExposure(ev: EvEnum, callback: CallbackWithNoParam)
}
