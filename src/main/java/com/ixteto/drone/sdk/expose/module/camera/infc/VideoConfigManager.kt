package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.AntiFlickerEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoSourceConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoSourceConfigurationOptions
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * video configuration related
 */
interface VideoConfigManager {

    /**
     * set video source config
     * @param config VideoSourceConfiguration
     * @param callback CallbackWithNoParam
     */
    fun setVideoSourceConfiguration(config: VideoSourceConfiguration, callback: CallbackWithNoParam)

    /**
     * get video source config
     * @param callback CallbackWithOneParam<VideoSourceConfiguration?>
     */
    fun getVideoSourceConfiguration(callback: CallbackWithOneParam<VideoSourceConfiguration?>)

    /**
     * get video source options
     * @param callback CallbackWithOneParam<VideoSourceConfigurationOptions?>
     */
    fun getVideoSourceConfigurationOptions(callback: CallbackWithOneParam<VideoSourceConfigurationOptions?>)

    /**
     * get video encoder configuration
     * @param callback CallbackWithOneParam<VideoEncoderConfiguration?>
     */
    fun getVideoEncoderConfiguration(callback: CallbackWithOneParam<VideoEncoderConfiguration?>? = null)

    /**
     * set live screen direction
     * @param dir Int
     * @param callback CallbackWithNoParam
     */
    fun setLiveScreenDir(dir: Int, callback: CallbackWithNoParam)

    /**
     * get live screen direction
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getLiveScreenDir(callback: CallbackWithOneParam<Int?>? = null)

    /**
     * get anti flicker mode setting
     * @param callback CallbackWithOneParam<AntiFlickerEnum?>
     */
    fun getAntiFlicker(callback: CallbackWithOneParam<AntiFlickerEnum?>)
    /**
     * set anti flicker mode setting
     * @param antiFlicker AntiFlickerEnum
     * @param callback CallbackWithNoParam
     */
    fun setAntiFlicker(antiFlicker: AntiFlickerEnum, callback: CallbackWithNoParam)

}
