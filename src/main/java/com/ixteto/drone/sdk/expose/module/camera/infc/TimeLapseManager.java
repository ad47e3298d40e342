package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.TimeLapseTypeEnum;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * motion delay shot
 */
public interface TimeLapseManager {
    /**
     * smart capture  duration
     * @param duration Int
     * @param callback CallbackWithNoParam
     */
    void setMotionDelayShotDuration(int duration, CallbackWithNoParam callback);

    /**
     * smart capture  duration
     * @param callback CallbackWithOneParam<Int?>
     */
    void getMotionDelayShotDuration(CallbackWithOneParam<Integer> callback);

    /**
     * smart capture  interval
     * @param interval Int
     * @param callback CallbackWithNoParam
     */
    void setMotionDelayShotInterval(int interval, CallbackWithNoParam callback);

    /**
     * smart capture  interval
     * @param callback CallbackWithOneParam<Int?>
     */
    void getMotionDelayShotInterval(CallbackWithOneParam<Integer> callback);

    /**
     * smart capture  keep photo
     * @param type String
     * @param callback CallbackWithNoParam
     */
    void setMotionDelayShotKeepPhoto(String type, CallbackWithNoParam callback);

    /**
     * smart capture  keep photo
     * @param callback CallbackWithOneParam<String?>
     */
    void getMotionDelayShotKeepPhoto(CallbackWithOneParam<String> callback);

    /**
     * start smart capture
     * @param type TimeLapseTypeEnum
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    void startMotionDelayShot(TimeLapseTypeEnum type, int promptTone, CallbackWithNoParam callback);

    /**
     * pause smart capture
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    void pauseMotionDelayShot(int promptTone, CallbackWithNoParam callback);

    /**
     * resume smart capture
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    void resumeMotionDelayShot(int promptTone, CallbackWithNoParam callback);

    /**
     * stop smart capture
     * @param promptTone Int
     * @param callback CallbackWithNoParam
     */
    void stopMotionDelayShot(int promptTone, CallbackWithNoParam callback);
}
