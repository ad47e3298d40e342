/*
 * Sends shooting commands and shooting parameters to the camera. It covers starting and stopping
 * recording and photo capture, auto-record packets, photo and recording settings, encoding,
 * formats, resolution with frame rate, PIV and super night. Every call reports through a callback.
 * Most parameters are typed enums, but interval and count values are plain ints. Default overloads
 * at the end pass a null callback for callers that need no reply.
 */
package com.ixteto.drone.sdk.expose.module.camera.infc;

import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings;
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.RecordPacket;
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * The promptTone codes 0 to 3 documented on startRecording are shared by stopRecording and
 * startTakePhotos. For example, 2 turns on only the recording-start tone.
 */
public interface CameraCmdManager {
    /**
     * 启动录像
     * @param promptTone 0: 全部关闭,  1: 全部开启,  2: 仅打开录像提示音, 3: 仅打开结束提示音
     */
    void startRecording(int promptTone, CallbackWithNoParam callback);

    /**
     * 停止录像
     * @param promptTone 0: 全部关闭,  1: 全部开启,  2: 仅打开录像提示音, 3: 仅打开结束提示音
     */
    void stopRecording(int promptTone, CallbackWithNoParam callback);

    /**
     * 拍照
     * @param promptTone 0: 全部关闭,  1: 全部开启,  2: 仅打开录像提示音, 3: 仅打开结束提示音
     * @param focusFirst 先对焦再拍照 0: 直接拍 1 : 先对焦
     */
    void startTakePhotos(int promptTone, int focusFirst, CallbackWithNoParam callback);

    /**
     * Counterpart to startTakePhotos. It takes only the prompt-tone code, with no focus-first
     * flag.
     */
    void stopTakePhotos(int promptTone, CallbackWithNoParam callback);

    /**
     * 获取自动录像 参数
     *
     */
    void getRecordPacket(CallbackWithOneParam<RecordPacket> callback);

    /**
     * 设置自动录像 参数
     */
    void setRecordPacket(RecordPacket settings, CallbackWithNoParam callback);

    /**
     * 获取拍照设置参数(照片类型)
     */
    void getPhotoTakingSettings(CallbackWithOneParam<PhotoTakingSettings> callback);

    /**
     * 设置拍照设置参数(照片类型)
     */
    void setPhotoTakingSettings(PhotoTakingSettings settings, CallbackWithNoParam callback);

    /**
     * 获取拍摄设置参数
     */
    void getRecordingSettings(CallbackWithOneParam<RecordingSettings> callback);

    /**
     * 设置拍摄设置参数
     */
    void setRecordingSettings(RecordingSettings settings, CallbackWithNoParam callback);

    /**
     * The interval is a plain int rather than an enum, so this signature does not limit its range.
     */
    void setTimelapseSetting(int interval, CallbackWithNoParam callback);

    /**
     * The burst shot count is passed as a plain int.
     */
    void setBurstSetting(int num, CallbackWithNoParam callback);

    /**
     * The AEB count is passed as a plain int, the same way as the burst count.
     */
    void setAebSetting(int num, CallbackWithNoParam callback);

    /**
     * 设置视频编码格式类型
     */
    void setVideoEncoding(VideoEncoderEnum encoding, CallbackWithNoParam callback);

    /**
     * A separate command from setVideoEncoding, aimed at the DSP encoder. Camera.updateDspEncoder
     * takes the same VideoEncoderEnum but has no callback.
     */
    void setDspVideoEncoding(VideoEncoderEnum encoding, CallbackWithNoParam callback);

    /**
     * 设置视频格式
     */
    void setVideoFileFormat(VideoTypeEnum type, CallbackWithNoParam callback);

    /**
     * 设置 PIV（ Picture In Video）
     */
    void setVideoPivSetting(boolean enable, VideoPivEnum interval, CallbackWithNoParam callback);

    /**
     * 设置照片类型
     */
    void setPicType(PicTypeEnum picType, CallbackWithNoParam callback);

    /**
     * 设置照片分辨率
     */
    void setPicResolution(PicResolutionEnum picResolution, CallbackWithNoParam callback);

    /**
     * 设置视频分辨率&&帧率
     */
    void setVideoResolutionAndFps(VideoResolutionEnum resolution, int fps, CallbackWithNoParam callback);

    /**
     * 获取普通照片格式
     */
    void getCommonPhotoFormat(CallbackWithOneParam<PicTypeEnum> callback);

    /**
     * 获取全景照片格式
     */
    void getPanoramaPhotoFormat(CallbackWithOneParam<PicTypeEnum> callback);

    /**
     * 设置普通照片格式
     */
    void setCommonPhotoFormat(PicTypeEnum picType, CallbackWithNoParam callback);

    /**
     * 设置延时照片格式
     */
    void setMotionDelayPhotoFormat(PicTypeEnum picType, CallbackWithNoParam callback);

    /**
     * 设置全景照片格式
     */
    void setPanoramaPhotoFormat(PicTypeEnum picType, CallbackWithNoParam callback);

    /**
     * Getter for the format set by setMotionDelayPhotoFormat. It sits apart from the common and
     * panorama format getters.
     */
    void getMotionDelayPhotoFormat(CallbackWithOneParam<PicTypeEnum> callback);

    /**
     * 获取超级夜景
     */
    void getSuperNightSetting(CallbackWithOneParam<Boolean> callback);

    /**
     * 设置超级夜景
     * @param[enable] true:设置超级夜景开，false:设置超级夜景关
     */
    void setSuperNightSetting(boolean enable, CallbackWithNoParam callback);

    /**
     * Requests the photo-taking settings with a null callback, so this overload delivers no result
     * to its caller.
     */
    default void getPhotoTakingSettings() {
        getPhotoTakingSettings(null);
    }

    /**
     * Requests the recording settings with a null callback, so no settings object comes back
     * through this overload.
     */
    default void getRecordingSettings() {
        getRecordingSettings(null);
    }

    /**
     * Convenience form of setDspVideoEncoding that passes a null callback, so the caller gets no
     * completion signal.
     */
    default void setDspVideoEncoding(VideoEncoderEnum encoding) {
        setDspVideoEncoding(encoding, null);
    }

    /**
     * Sets the common photo format with a null callback. The caller learns nothing of success.
     */
    default void setCommonPhotoFormat(PicTypeEnum picType) {
        setCommonPhotoFormat(picType, null);
    }

    /**
     * Sets the motion-delay photo format with a null callback.
     */
    default void setMotionDelayPhotoFormat(PicTypeEnum picType) {
        setMotionDelayPhotoFormat(picType, null);
    }

    /**
     * Sets the panorama photo format with a null callback.
     */
    default void setPanoramaPhotoFormat(PicTypeEnum picType) {
        setPanoramaPhotoFormat(picType, null);
    }

    /**
     * Requests the motion-delay photo format with a null callback, so the value does not reach
     * this caller.
     */
    default void getMotionDelayPhotoFormat() {
        getMotionDelayPhotoFormat(null);
    }

    /**
     * Toggles super night with a null callback. The super night setting here is a Boolean on/off,
     * whereas CameraChangeManager models it as CameraNightEnum.
     */
    default void setSuperNightSetting(boolean enable) {
        setSuperNightSetting(enable, null);
    }
}
