package com.ixteto.drone.sdk.expose.module.camera.infc

import android.content.Context

import com.ixteto.drone.sdk.expose.codec.CodecManager
import com.ixteto.drone.sdk.expose.codec.StreamData
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum

import java.io.File

/**
 * photographic related
 */
interface RecordManager {

    /**
     * open video record
     * @param enable Boolean
     */
    fun openVideoRecord(enable: Boolean)

    /**
     * start record video
     * @param context Context
     * @param encoder VideoEncoderEnum
     * @param fileName String?
     * @param isOpenSound Boolean
     */
    fun startRecordVideo(context: Context, encoder: VideoEncoderEnum, fileName: String?, isOpenSound: Boolean)

    /**
     * stop record video
     */
    fun stopRecordVideo()

    /**
     * modify file
     * @param file File
     */
    fun modifyFile(file: File)

    /**
     * set cache file
     * @param file File
     */
    fun setCacheFile(file: File)

    /**
     * set max cache memory
     * @param size Long
     */
    fun setMaxCacheSize(size: Long)

    /**
     * set codec manager
     * @param manager CodecManager?
     */
    fun setCodecManager(manager: CodecManager?)

    /**
     * write video frame
     * @param data StreamData
     * @param isKeyFrame Boolean
     */
    fun writeVideoFrame(data: StreamData, isKeyFrame: Boolean)

}
