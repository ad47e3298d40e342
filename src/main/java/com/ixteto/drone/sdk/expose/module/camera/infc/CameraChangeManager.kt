package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.DisplayModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * setSuperNightSetting here takes a CameraNightEnum. CameraCmdManager has an overload with the
 * same name that takes a Boolean, so callers must check which manager they hold.
 */
interface CameraChangeManager {

    /**
     * 切换相机工作模式 N,PV,V,P(相机)
     * @param cameraModeEnum N: 无,PV: 视频优先， V:仅视频 ,P:仅照片
     */
    fun setCameraMode(cameraModeEnum: CameraModeEnum, callback: CallbackWithNoParam?)

    /**
     * 获取相机工作模式 N,PV,V,P
     */
    fun getCameraMode(callback: CallbackWithOneParam<CameraModeEnum>)

    /**
     * 切换相机工作档位 CINE,NORMAL
     * @param gearEnum E: 电影档, C: 常规档
     */
    fun setCameraGear(gearEnum: WorkModeEnum, callback: CallbackWithNoParam?)

    /**
     * 获取相机工作档位 CINE,NORMAL（相机)
     */
    fun getCameraGear(callback: CallbackWithOneParam<WorkModeEnum>)

    /**
     * 切换相机模式 自动、手动设置等设置模式（相机)
     * @param patternEnum A: 自动飞行, M: 手动飞行, S: 运动模式
     */
    fun setCameraPattern(patternEnum: CameraPatternEnum, callback: CallbackWithNoParam?)

    /**
     * 获取相机模式 自动、手动设置等设置模式（相机)
     */
    fun getCameraPattern(callback: CallbackWithOneParam<CameraPatternEnum>)

    /**
     * The callback is nullable, so the result of the change can be ignored. Read the mode back
     * with getDisplayMode.
     */
    fun setDisplayMode(displayModeEnum: DisplayModeEnum, callback: CallbackWithNoParam?)

    fun getDisplayMode(callback: CallbackWithOneParam<DisplayModeEnum>)

    /**
     * This reports a CameraNightEnum. The getSuperNightSetting in CameraCmdManager reports only a
     * Boolean.
     */
    fun getSuperNightSetting(callback: CallbackWithOneParam<CameraNightEnum>)

    /**
     * @param nightEnum 0x0VV0:关，0x0VV1：普通超级夜景，0x0VV2：高级超级夜景 ，0x0VV3:硬拍
     */
    fun setSuperNightSetting(nightEnum: CameraNightEnum, callback: CallbackWithNoParam?)
}
