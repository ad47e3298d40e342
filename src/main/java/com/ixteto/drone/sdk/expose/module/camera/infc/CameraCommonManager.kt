package com.ixteto.drone.sdk.expose.module.camera.infc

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
import com.ixteto.drone.sdk.expose.module.camera.data.ZoomValueEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

import kotlin.Pair

/**
 * Several setters take non-null callbacks and the getters require them, so callers must supply one
 * even when ignoring the result.
 */
interface CameraCommonManager {

    /**
     * 设置对焦模式
     * @param focusInfo focusInfo 对焦模式、对焦值、AFC_Range
     */
    fun setFocus(focusInfo: FocusInfo, callback: CallbackWithNoParam?)

    /**
     * 获取对焦数据
     */
    fun getFocus(callback: CallbackWithOneParam<FocusInfo>)

    /**
     * FOV 镜头设置
     */
    fun setZoomFactor(zoomValue: Int, callback: CallbackWithNoParam)

    /**
     * This overload takes a ZoomValueEnum instead of a raw Int. getZoomFactor always reports the
     * enum form.
     */
    fun setZoomFactor(zoomEnum: ZoomValueEnum, callback: CallbackWithNoParam)
    /**
     * FOV 镜头获取
     */
    fun getZoomFactor(callback: CallbackWithOneParam<ZoomValueEnum>)

    /**
     * 滑动模式下FOV镜头设置
     */
    fun setZoomSlide(slideEnum: SlideCmdEnum, callback: CallbackWithNoParam)

    /**
     * 视频图像优化（DIS：Digital Image Stabilization 防抖）
     */
    fun getDIS(callback: CallbackWithOneParam<AntiShake>)

    /**
     * 视频图像优化（DIS：Digital Image Stabilization 防抖）
     */
    fun setDIS(shake: AntiShake, callback: CallbackWithNoParam)

    /**
     * 获取 HDR 设置状态
     */
    fun getHDRSetting(callback: CallbackWithOneParam<HDRStateEnum>?=null)

    /**
     * 设置 HDR
     */
    fun setHDRSetting(stateEnum: HDRStateEnum, callback: CallbackWithNoParam)



    /**
     * 获取降噪格式
     */
    fun getNoiseReduction(callback: CallbackWithOneParam<NoiseReduction>)

    /**
     * 设置降噪大小
     */
    fun setNoiseReduction(reduction: NoiseReduction, callback: CallbackWithNoParam)

    /**
     * 增强实时
     */
    fun setDehazeSetting(state: DehazeSetting, callback: CallbackWithNoParam)

    /**
     * 获取增强实时
     */
    fun getDehazeSetting(callback: CallbackWithOneParam<DehazeSetting>)

    /**
     * The setter takes ScreenDisplayParams, but getScreenDisplay returns ScreenDisplayData. A
     * value read back cannot be passed straight into this call.
     */
    fun setScreenDisplay(params: ScreenDisplayParams, callback: CallbackWithNoParam)

    fun getScreenDisplay(callback: CallbackWithOneParam<ScreenDisplayData>)

    /**
     * No getter for the map datum is declared in this interface.
     */
    fun setGPSMapDatum(datumEnum: GPSMapDatumEnum, callback: CallbackWithNoParam)


    fun getShutterSpeed(callback: CallbackWithOneParam<ShutterSpeedEnum>)

    fun setShutterSpeed(shutterEnum: ShutterSpeedEnum, callback: CallbackWithNoParam)

    /**
     * dsp(光圈)-电子快门-apertureA
     */
    fun setApertureSetting(value : Int, callback : CallbackWithNoParam)

    /**
     * This returns the raw Int that setApertureSetting accepts.
     */
    fun getApertureSetting(callback: CallbackWithOneParam<Int>)

    /**
     * dsp(快门)-电子快门-shutterT
     */
    fun setShutterSetting(value : Int, callback : CallbackWithNoParam)

    /**
     * This returns the raw Int that setShutterSetting accepts.
     */
    fun getShutterSetting(callback: CallbackWithOneParam<Int>)

    /**
     * LrisEnum is the same type that CameraSupportManager.getApertureList returns, so the choices
     * can be taken from that list.
     */
    fun getIRIS(callback: CallbackWithOneParam<LrisEnum>)

    fun setIRIS(lrisEnum: LrisEnum, callback: CallbackWithNoParam)


    /**
     * The lock state is a raw Int, and setGimbalLockState takes the same form.
     */
    fun getGimbalLockState(callback: CallbackWithOneParam<Int>)

    fun setGimbalLockState(value: Int, callback : CallbackWithNoParam)

    /**
     * 0x1049 锁定曝光
     */
    fun setAELock(locked : Int, callback: CallbackWithNoParam)

    /**
     * This returns the Int form that setAELock takes.
     */
    fun getAELock(callback: CallbackWithOneParam<Int>)

    /**
     * 设置对焦点
     */
    fun setAFSpotFocus(x : Int, y : Int, callback: CallbackWithNoParam)

    /**
     * ICR is read and written as a raw Int.
     */
    fun getICR(callback: CallbackWithOneParam<Int>)

    fun setICR(value: Int, callback : CallbackWithNoParam)


    /**
     * The Pair holds a Boolean and a String, matching the enable flag and custom text of
     * setWaterMark.
     */
    fun getWaterMark(callback: CallbackWithOneParam<Pair<Boolean,String>>)

    /**
     * 水印设置
     * @param enable true: 开 false 关
     */
    fun setWaterMark(enable: Boolean,custom:String?=null,  callback: CallbackWithNoParam?=null)



    /**
     * No getter for RTK calibration is declared in this interface.
     */
    fun setRtkCalibration(rtk: RtkCalibration, callback: CallbackWithNoParam)

}
