package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * motion delay shot
 */
interface TimeLapseManager {

    /**
     * smart capture  duration
     * @param duration Int
     * @param callback CallbackWithNoParam
     */
    fun setMotionDelayShotDuration(duration: Int, callback: CallbackWithNoParam)

    /**
     * smart capture  duration
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getMotionDelayShotDuration(callback: CallbackWithOneParam<Int?>)

    /**
     * smart capture  interval
     * @param interval Int
     * @param callback CallbackWithNoParam
     */
    fun setMotionDelayShotInterval(interval: Int, callback: CallbackWithNoParam)

    /**
     * smart capture  interval
     * @param callback CallbackWithOneParam<Int?>
     */
    fun getMotionDelayShotInterval(callback: CallbackWithOneParam<Int?>)

    /**
     * smart capture  keep photo
     * @param type String
     * @param callback CallbackWithNoParam
     */
    fun setMotionDelayShotKeepPhoto(type: String, callback: CallbackWithNoParam)

    /**
     * smart capture  keep photo
     * @param callback CallbackWithOneParam<String?>
     */
    fun getMotionDelayShotKeepPhoto(callback: CallbackWithOneParam<String?>)

    /**
     * start smart capture
     * @param type TimeLapseTypeEnum
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    fun startMotionDelayShot(type: TimeLapseTypeEnum, promptTone: Int, callback: CallbackWithNoParam)

    /**
     * pause smart capture
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    fun pauseMotionDelayShot(promptTone: Int, callback: CallbackWithNoParam)

    /**
     * resume smart capture
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    fun resumeMotionDelayShot(promptTone: Int, callback: CallbackWithNoParam)

    /**
     * stop smart capture
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    fun stopMotionDelayShot(promptTone: Int, callback: CallbackWithNoParam)
}
