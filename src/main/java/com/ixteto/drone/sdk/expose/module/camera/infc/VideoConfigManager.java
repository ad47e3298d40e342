package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.AntiFlickerEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoSourceConfiguration;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoSourceConfigurationOptions;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * video configuration related
 */
public interface VideoConfigManager {
    /**
     * set video source config
     * @param config VideoSourceConfiguration
     * @param callback CallbackWithNoParam
     */
    void setVideoSourceConfiguration(VideoSourceConfiguration config, CallbackWithNoParam callback);

    /**
     * get video source config
     * @param callback CallbackWithOneParam<VideoSourceConfiguration?>
     */
    void getVideoSourceConfiguration(CallbackWithOneParam<VideoSourceConfiguration> callback);

    /**
     * get video source options
     * @param callback CallbackWithOneParam<VideoSourceConfigurationOptions?>
     */
    void getVideoSourceConfigurationOptions(CallbackWithOneParam<VideoSourceConfigurationOptions> callback);

    /**
     * get video encoder configuration
     * @param callback CallbackWithOneParam<VideoEncoderConfiguration?>
     */
    void getVideoEncoderConfiguration(CallbackWithOneParam<VideoEncoderConfiguration> callback);

    /**
     * set live screen direction
     * @param dir Int
     * @param callback CallbackWithNoParam
     */
    void setLiveScreenDir(int dir, CallbackWithNoParam callback);

    /**
     * get live screen direction
     * @param callback CallbackWithOneParam<Int?>
     */
    void getLiveScreenDir(CallbackWithOneParam<Integer> callback);

    /**
     * get anti flicker mode setting
     * @param callback CallbackWithOneParam<AntiFlickerEnum?>
     */
    void getAntiFlicker(CallbackWithOneParam<AntiFlickerEnum> callback);

    /**
     * set anti flicker mode setting
     * @param antiFlicker AntiFlickerEnum
     * @param callback CallbackWithNoParam
     */
    void setAntiFlicker(AntiFlickerEnum antiFlicker, CallbackWithNoParam callback);

    default void getVideoEncoderConfiguration() {
        getVideoEncoderConfiguration(null);
    }

    default void getLiveScreenDir() {
        getLiveScreenDir(null);
    }
}
