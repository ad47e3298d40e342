package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ISOModeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ImageRotationEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.LocationMeter;
import com.ixteto.drone.sdk.expose.module.camera.data.RoiSetting;
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * image related config
 */
public interface ImageConfigManager {
    /**
     * get image roi setting
     * @param callback CallbackWithOneParam<RoiSetting>
     */
    void getImageRoiSetting(CallbackWithOneParam<RoiSetting> callback);

    /**
     * set roi for AWB
     * @param roi RoiSetting
     * @param callback CallbackWithNoParam
     */
    void setImageRoiSetting(RoiSetting roi, CallbackWithNoParam callback);

    /**
     * set location meter by x, y
     * @param x Int
     * @param y Int
     * @param callback CallbackWithNoParam
     */
    void setLocationMeter(int x, int y, CallbackWithNoParam callback);

    /**
     * get location meter by x, y
     * @param callback CallbackWithOneParam<LocationMeter>
     */
    void getLocationMeter(CallbackWithOneParam<LocationMeter> callback);

    /**
     * get iso mode enum
     * @param callback CallbackWithOneParam<ISOModeEnum>
     */
    void getIsoMode(CallbackWithOneParam<ISOModeEnum> callback);

    /**
     * set iso mode enum
     * @param modeEnum ISOModeEnum
     * @param callback CallbackWithNoParam
     */
    void setIsoMode(ISOModeEnum modeEnum, CallbackWithNoParam callback);

    /**
     * set image iso enum
     * @param iso ImageISOEnum
     * @param callback CallbackWithNoParam
     */
    void setImageISO(ImageISOEnum iso, CallbackWithNoParam callback);

    /**
     * get image iso
     * @param callback CallbackWithOneParam<ImageISOEnum>
     */
    void getImageISO(CallbackWithOneParam<ImageISOEnum> callback);

    /**
     * white balance set
     * @param whiteBalance WhiteBalance
     * @param callback CallbackWithNoParam
     */
    void setWhiteBalance(WhiteBalance whiteBalance, CallbackWithNoParam callback);

    /**
     * get white balance
     *
     * @param callback CallbackWithOneParam<WhiteBalance>
     */
    void getWhiteBalance(CallbackWithOneParam<WhiteBalance> callback);

    /**
     * set image style
     * 0: normal, 1: vivid, 2: flat
     * @param imageStyle ImageStyleEnum
     * @param callback CallbackWithNoParam
     */
    void setImageStyle(ImageStyleEnum imageStyle, CallbackWithNoParam callback);

    /**
     * get image style
     * @param callback CallbackWithOneParam<ImageStyleEnum>
     */
    void getImageStyle(CallbackWithOneParam<ImageStyleEnum> callback);

    /**
     * color setting
     * @param callback CallbackWithOneParam<ImageColorEnum>? = null
     */
    void getImageColor(CallbackWithOneParam<ImageColorEnum> callback);

    /**
     *  color setting
     * @param colorEnum ImageColorEnum
     * @param callback CallbackWithNoParam
     */
    void setImageColor(ImageColorEnum colorEnum, CallbackWithNoParam callback);

    /**
     * set Image Rotation
     * @param rotationEnum ImageRotationEnum
     * @param callback CallbackWithNoParam
     */
    void setImageRotation(ImageRotationEnum rotationEnum, CallbackWithNoParam callback);

    /**
     * get Image Rotation
     *
     * @param callback CallbackWithOneParam<ImageRotationEnum>
     */
    void getImageRotation(CallbackWithOneParam<ImageRotationEnum> callback);

    /**
     * get exposure[+2.0, +1.0, 0, -1.0, -2.0]
     * @param callback CallbackWithOneParam<EvEnum>
     */
    void getImageExposure(CallbackWithOneParam<EvEnum> callback);

    /**
     * set exposure[+2.0, +1.0, 0, -1.0, -2.0]
     * @param ev EvEnum
     * @param callback CallbackWithNoParam
     */
    void setImageExposure(EvEnum ev, CallbackWithNoParam callback);

    default void getImageColor() {
        getImageColor(null);
    }
}
