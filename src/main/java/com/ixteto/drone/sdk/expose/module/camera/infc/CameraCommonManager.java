/*
 * Shared shooting parameters, each read and written through its own method pair. They cover focus,
 * zoom, stabilisation, HDR, noise reduction, dehaze, screen display, shutter, aperture, iris,
 * gimbal lock, exposure lock, ICR, watermark and RTK. Setters report completion through
 * CallbackWithNoParam, and getters deliver values through CallbackWithOneParam. Some settings have
 * both an enum form and a raw int form, such as shutter speed versus shutter setting.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.AntiShake;
import com.ixteto.drone.sdk.expose.module.camera.data.DehazeSetting;
import com.ixteto.drone.sdk.expose.module.camera.data.FocusInfo;
import com.ixteto.drone.sdk.expose.module.camera.data.GPSMapDatumEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.NoiseReduction;
import com.ixteto.drone.sdk.expose.module.camera.data.RtkCalibration;
import com.ixteto.drone.sdk.expose.module.camera.data.ScreenDisplayData;
import com.ixteto.drone.sdk.expose.module.camera.data.ScreenDisplayParams;
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.SlideCmdEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.ZoomValueEnum;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;
import kotlin.Pair;

/**
 * Some settings have only a setter here, with no matching getter: GPS map datum, AF spot focus and
 * RTK calibration.
 */
public interface CameraCommonManager {
    /**
     * 设置对焦模式
     * @param focusInfo focusInfo 对焦模式、对焦值、AFC_Range
     */
    void setFocus(FocusInfo focusInfo, CallbackWithNoParam callback);

    /**
     * 获取对焦数据
     */
    void getFocus(CallbackWithOneParam<FocusInfo> callback);

    /**
     * FOV 镜头设置
     */
    void setZoomFactor(int zoomValue, CallbackWithNoParam callback);

    /**
     * Enum overload of the int setZoomFactor. getZoomFactor always reports the value as a
     * ZoomValueEnum.
     */
    void setZoomFactor(ZoomValueEnum zoomEnum, CallbackWithNoParam callback);

    /**
     * FOV 镜头获取
     */
    void getZoomFactor(CallbackWithOneParam<ZoomValueEnum> callback);

    /**
     * 滑动模式下FOV镜头设置
     */
    void setZoomSlide(SlideCmdEnum slideEnum, CallbackWithNoParam callback);

    /**
     * 视频图像优化（DIS：Digital Image Stabilization 防抖）
     */
    void getDIS(CallbackWithOneParam<AntiShake> callback);

    /**
     * 视频图像优化（DIS：Digital Image Stabilization 防抖）
     */
    void setDIS(AntiShake shake, CallbackWithNoParam callback);

    /**
     * 获取 HDR 设置状态
     */
    void getHDRSetting(CallbackWithOneParam<HDRStateEnum> callback);

    /**
     * 设置 HDR
     */
    void setHDRSetting(HDRStateEnum stateEnum, CallbackWithNoParam callback);

    /**
     * 获取降噪格式
     */
    void getNoiseReduction(CallbackWithOneParam<NoiseReduction> callback);

    /**
     * 设置降噪大小
     */
    void setNoiseReduction(NoiseReduction reduction, CallbackWithNoParam callback);

    /**
     * 增强实时
     */
    void setDehazeSetting(DehazeSetting state, CallbackWithNoParam callback);

    /**
     * 获取增强实时
     */
    void getDehazeSetting(CallbackWithOneParam<DehazeSetting> callback);

    /**
     * Writes take a ScreenDisplayParams, while getScreenDisplay returns a different type,
     * ScreenDisplayData.
     */
    void setScreenDisplay(ScreenDisplayParams params, CallbackWithNoParam callback);

    /**
     * Returns ScreenDisplayData, which is not the params type the setter accepts.
     */
    void getScreenDisplay(CallbackWithOneParam<ScreenDisplayData> callback);

    /**
     * Write-only, as this interface has no getter for the map datum.
     */
    void setGPSMapDatum(GPSMapDatumEnum datumEnum, CallbackWithNoParam callback);

    /**
     * Enum view of shutter speed. The raw int form lives in getShutterSetting and
     * setShutterSetting.
     */
    void getShutterSpeed(CallbackWithOneParam<ShutterSpeedEnum> callback);

    /**
     * Choices for the ShutterSpeedEnum can be listed with CameraSupportManager.getShutterList.
     */
    void setShutterSpeed(ShutterSpeedEnum shutterEnum, CallbackWithNoParam callback);

    /**
     * dsp(光圈)-电子快门-apertureA
     */
    void setApertureSetting(int value, CallbackWithNoParam callback);

    /**
     * Returns the same int that setApertureSetting takes.
     */
    void getApertureSetting(CallbackWithOneParam<Integer> callback);

    /**
     * dsp(快门)-电子快门-shutterT
     */
    void setShutterSetting(int value, CallbackWithNoParam callback);

    /**
     * Returns the raw int shutter value written by setShutterSetting.
     */
    void getShutterSetting(CallbackWithOneParam<Integer> callback);

    /**
     * Iris is modelled as LrisEnum. CameraSupportManager.getApertureList lists values of the same
     * type.
     */
    void getIRIS(CallbackWithOneParam<LrisEnum> callback);

    /**
     * Accepts an LrisEnum, for example one taken from getApertureList.
     */
    void setIRIS(LrisEnum lrisEnum, CallbackWithNoParam callback);

    /**
     * The gimbal lock state is carried as a plain Integer.
     */
    void getGimbalLockState(CallbackWithOneParam<Integer> callback);

    /**
     * Writes the gimbal lock state as a raw int, matching what getGimbalLockState returns.
     */
    void setGimbalLockState(int value, CallbackWithNoParam callback);

    /**
     * 0x1049 锁定曝光
     */
    void setAELock(int locked, CallbackWithNoParam callback);

    /**
     * Reads the value written by setAELock as an Integer.
     */
    void getAELock(CallbackWithOneParam<Integer> callback);

    /**
     * 设置对焦点
     */
    void setAFSpotFocus(int x, int y, CallbackWithNoParam callback);

    /**
     * The ICR value travels as a plain Integer.
     */
    void getICR(CallbackWithOneParam<Integer> callback);

    /**
     * Writes ICR as a raw int, the same form getICR returns.
     */
    void setICR(int value, CallbackWithNoParam callback);

    /**
     * The Pair's first item is the on/off flag and its second is the custom text, mirroring
     * setWaterMark's enable and custom arguments.
     */
    void getWaterMark(CallbackWithOneParam<Pair<Boolean, String>> callback);

    /**
     * 水印设置
     * @param enable true: 开 false 关
     */
    void setWaterMark(boolean enable, String custom, CallbackWithNoParam callback);

    /**
     * Write-only: the RTK calibration is sent but cannot be read back through this interface.
     */
    void setRtkCalibration(RtkCalibration rtk, CallbackWithNoParam callback);

    /**
     * Requests the HDR state with a null callback, so the caller receives no value.
     */
    default void getHDRSetting() {
        getHDRSetting(null);
    }

    /**
     * Sets the watermark with custom text and a null callback.
     */
    default void setWaterMark(boolean enable, String custom) {
        setWaterMark(enable, custom, null);
    }

    /**
     * Passes null for both the custom text and the callback, so only the on/off flag is set.
     */
    default void setWaterMark(boolean enable) {
        setWaterMark(enable, null, null);
    }
}
