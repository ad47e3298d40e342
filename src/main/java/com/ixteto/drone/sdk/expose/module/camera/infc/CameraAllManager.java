/*
 * Reads camera shooting settings as a whole, or split into the parameters for the first and second
 * screens.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraAllSettings;
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraMainSettings;
import com.ixteto.drone.sdk.expose.module.camera.data.all.CameraSecondSettings;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * Each getter delivers its settings object through the callback instead of returning it.
 */
public interface CameraAllManager {
    /**
     * 获取全部参数设置
     */
    void getAllSettings(CallbackWithOneParam<CameraAllSettings> callback);

    /**
     * 获取第一屏的参数设置
     */
    void getMainSettings(CallbackWithOneParam<CameraMainSettings> callback);

    /**
     * 获取第二屏的参数设置
     */
    void getSecondSettings(CallbackWithOneParam<CameraSecondSettings> callback);
}
