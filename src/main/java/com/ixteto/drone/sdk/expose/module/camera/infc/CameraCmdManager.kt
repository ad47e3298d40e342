package com.ixteto.drone.sdk.expose.module.camera.infc

import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordPacket
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * promptTone and focusFirst are plain Ints, so the documented codes are not enforced by the type.
 */
interface CameraCmdManager {

    /**
     * 启动录像
     * @param promptTone 0: 全部关闭,  1: 全部开启,  2: 仅打开录像提示音, 3: 仅打开结束提示音
     */
    fun startRecording(promptTone: Int, callback: CallbackWithNoParam?)

    /**
     * 停止录像
     * @param promptTone 0: 全部关闭,  1: 全部开启,  2: 仅打开录像提示音, 3: 仅打开结束提示音
     */
    fun stopRecording(promptTone: Int, callback: CallbackWithNoParam?)

    /**
     * 拍照
     * @param promptTone 0: 全部关闭,  1: 全部开启,  2: 仅打开录像提示音, 3: 仅打开结束提示音
     * @param focusFirst 先对焦再拍照 0: 直接拍 1 : 先对焦
     */
    fun startTakePhotos(
        promptTone: Int,
        focusFirst: Int,
        callback: CallbackWithNoParam?
    )

    /**
     * This is the stop counterpart of startTakePhotos. Unlike the start call, it takes no
     * focusFirst argument.
     */
    fun stopTakePhotos(promptTone: Int, callback: CallbackWithNoParam?)

    /**
     * 获取自动录像 参数
     *
     */
    fun getRecordPacket(callback: CallbackWithOneParam<RecordPacket>)

    /**
     * 设置自动录像 参数
     */
    fun setRecordPacket(settings: RecordPacket, callback: CallbackWithNoParam?)

    /**
     * 获取拍照设置参数(照片类型)
     */
    fun getPhotoTakingSettings(callback: CallbackWithOneParam<PhotoTakingSettings>?=null)

    /**
     * 设置拍照设置参数(照片类型)
     */
    fun setPhotoTakingSettings(settings: PhotoTakingSettings, callback: CallbackWithNoParam?)

    /**
     * 获取拍摄设置参数
     */
    fun getRecordingSettings(callback: CallbackWithOneParam<RecordingSettings>?=null)

    /**
     * 设置拍摄设置参数
     */
    fun setRecordingSettings(settings: RecordingSettings, callback: CallbackWithNoParam?)

    /**
     * interval is a plain Int with no range in the signature, and the callback may be null.
     */
    fun setTimelapseSetting(interval : Int, callback : CallbackWithNoParam?)

    /**
     * num is an unconstrained Int, and the callback is optional.
     */
    fun setBurstSetting(num : Int, callback : CallbackWithNoParam?)

    /**
     * num is an unconstrained Int, the same shape as setBurstSetting.
     */
    fun setAebSetting(num : Int, callback : CallbackWithNoParam?)

    /**
     * 设置视频编码格式类型
     */
    fun setVideoEncoding(encoding : VideoEncoderEnum, callback : CallbackWithNoParam)

    /**
     * Unlike setVideoEncoding, the callback is nullable and defaults to null, so the call can be
     * made without waiting for a result.
     */
    fun setDspVideoEncoding(encoding : VideoEncoderEnum, callback : CallbackWithNoParam?=null)


    /**
     * 设置视频格式
     */
    fun setVideoFileFormat(type : VideoTypeEnum, callback: CallbackWithNoParam)

    /**
     * 设置 PIV（ Picture In Video）
     */
    fun setVideoPivSetting(enable : Boolean, interval : VideoPivEnum, callback: CallbackWithNoParam)

    /**
     * 设置照片类型
     */
    fun setPicType(picType : PicTypeEnum, callback: CallbackWithNoParam)

    /**
     * 设置照片分辨率
     */
    fun setPicResolution(picResolution : PicResolutionEnum, callback: CallbackWithNoParam)

    /**
     * 设置视频分辨率&&帧率
     */
    fun setVideoResolutionAndFps(resolution:VideoResolutionEnum,fps:Int=30,callback: CallbackWithNoParam)

    /**
     * 获取普通照片格式
     */
    fun getCommonPhotoFormat(callback: CallbackWithOneParam<PicTypeEnum>)

    /**
     * 获取全景照片格式
     */
    fun getPanoramaPhotoFormat(callback: CallbackWithOneParam<PicTypeEnum>)

    /**
     * 设置普通照片格式
     */
    fun setCommonPhotoFormat(picType: PicTypeEnum, callback: CallbackWithNoParam?=null)

    /**
     * 设置延时照片格式
     */
    fun setMotionDelayPhotoFormat(picType: PicTypeEnum, callback: CallbackWithNoParam?=null)

    /**
     * 设置全景照片格式
     */
    fun setPanoramaPhotoFormat(picType: PicTypeEnum, callback: CallbackWithNoParam?=null)


    /**
     * The callback defaults to null. A call with no argument discards the result, so pass a
     * callback to read the format.
     */
    fun getMotionDelayPhotoFormat(callback: CallbackWithOneParam<PicTypeEnum>?=null)


    /**
     * 获取超级夜景
     */
    fun getSuperNightSetting(callback: CallbackWithOneParam<Boolean>)

    /**
     * 设置超级夜景
     * @param[enable] true:设置超级夜景开，false:设置超级夜景关
     */
    fun setSuperNightSetting(enable :Boolean, callback: CallbackWithNoParam?=null)


}
