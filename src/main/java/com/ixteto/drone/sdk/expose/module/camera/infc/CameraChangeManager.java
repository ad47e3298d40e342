package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.DisplayModeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * setSuperNightSetting here takes a CameraNightEnum. CameraCmdManager has an overload with the
 * same name that takes a Boolean, so callers must check which manager they hold.
 */
public interface CameraChangeManager {
    /**
     * 切换相机工作模式 N,PV,V,P(相机)
     * @param cameraModeEnum N: 无,PV: 视频优先， V:仅视频 ,P:仅照片
     */
    void setCameraMode(CameraModeEnum cameraModeEnum, CallbackWithNoParam callback);

    /**
     * 获取相机工作模式 N,PV,V,P
     */
    void getCameraMode(CallbackWithOneParam<CameraModeEnum> callback);

    /**
     * 切换相机工作档位 CINE,NORMAL
     * @param gearEnum E: 电影档, C: 常规档
     */
    void setCameraGear(WorkModeEnum gearEnum, CallbackWithNoParam callback);

    /**
     * 获取相机工作档位 CINE,NORMAL（相机)
     */
    void getCameraGear(CallbackWithOneParam<WorkModeEnum> callback);

    /**
     * 切换相机模式 自动、手动设置等设置模式（相机)
     * @param patternEnum A: 自动飞行, M: 手动飞行, S: 运动模式
     */
    void setCameraPattern(CameraPatternEnum patternEnum, CallbackWithNoParam callback);

    /**
     * 获取相机模式 自动、手动设置等设置模式（相机)
     */
    void getCameraPattern(CallbackWithOneParam<CameraPatternEnum> callback);

    /**
     * The callback is nullable, so the result of the change can be ignored. Read the mode back
     * with getDisplayMode.
     */
    void setDisplayMode(DisplayModeEnum displayModeEnum, CallbackWithNoParam callback);

    void getDisplayMode(CallbackWithOneParam<DisplayModeEnum> callback);

    /**
     * This reports a CameraNightEnum. The getSuperNightSetting in CameraCmdManager reports only a
     * Boolean.
     */
    void getSuperNightSetting(CallbackWithOneParam<CameraNightEnum> callback);

    /**
     * @param nightEnum 0x0VV0:关，0x0VV1：普通超级夜景，0x0VV2：高级超级夜景 ，0x0VV3:硬拍
     */
    void setSuperNightSetting(CameraNightEnum nightEnum, CallbackWithNoParam callback);
}
