/*
 * Panorama mission: started with a chosen PanoramaModeEnum, whose mode can also be set and read
 * back. The read answers through a one-value callback, and camera status goes to the
 * PanoramaStatusListener objects added here.
 */
package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

public interface PanoramaMission extends Mission {
    /**
     * 设置球状全景状态
     */
    void start(PanoramaModeEnum mode, CallbackWithNoParam callback);

    /**
     * 设置全景数模式
     */
    void setPanoramaMode(PanoramaModeEnum mode, CallbackWithNoParam callback);

    /**
     * 获取全景数模式
     */
    void getPanoramaMode(CallbackWithOneParam<PanoramaModeEnum> callback);

    /**
     * 添加全景相机属性的监听者
     * @param listener PanoramaStatusListener
     */
    void addPanoramaListener(PanoramaStatusListener listener);

    /**
     * 移除全景相机属性的监听者
     * @param listener PanoramaStatusListener
     */
    void removePanoramaListener(PanoramaStatusListener listener);

    /**
     * Overloads the mode-taking start, not Mission.start(), passing a null callback.
     */
    default void start(PanoramaModeEnum mode) {
        start(mode, null);
    }
}
