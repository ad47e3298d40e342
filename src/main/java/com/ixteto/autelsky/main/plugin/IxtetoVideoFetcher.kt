/*
 * Makes a thumbnail for a local video file: FFmpegKit extracts a frame into a JPEG in Glide's
 * cache folder, and that JPEG is read back as a ByteBuffer. A JPEG that already exists for the
 * same path is reused without running FFmpeg. loadData runs the extraction synchronously on the
 * calling thread. cancel can only reach an FFmpeg session whose id was stored by an earlier call.
 */
package com.ixteto.autelsky.main.plugin

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoDirPathUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.File
import java.nio.ByteBuffer

class IxtetoVideoFetcher(val model: String) : DataFetcher<ByteBuffer> {
    /**
     * Assigned only after FFmpegKit.executeWithArguments returns, so it stays null until this
     * fetcher has finished one extraction.
     */
    private var sessionId: Long? = null

    @Suppress("PrivatePropertyName")
    private val TAG = "IxtetoVideoFetcher"

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in ByteBuffer>
    ) {
        IxtetoLog.i(TAG, "get video file frame with ffmpeg, file : $model")
        val saveFilePath =
            IxtetoDirPathUtils.getGlideCache()
        val source = File(model)
        // A missing source fails at once, before any cached frame is checked.
        if (!source.exists()) {
            callback.onLoadFailed(NullPointerException("file is not exist!!"))
            return
        }
        // The frame file is named after the video's base name and a hash of its full path.
        // Videos with the same base name in different folders get different frame files.
        val target = File(saveFilePath, "${source.nameWithoutExtension}_${Integer.toHexString(source.absolutePath.hashCode())}.jpg")
        // Cached frame hit: the method returns here either way, so FFmpeg is not run again for
        // this path.
        if (target.exists()) {
            val fio = target.inputStream()
            try {
                val bb = fio.readBytes()
                callback.onDataReady(ByteBuffer.wrap(bb))
                return
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onLoadFailed(IllegalAccessException("ffmpeg : get video frame error"))
                return
            } finally {
                try {
                    fio.close()
                } catch (e: Exception) {

                }
            }
        }
        //提取一帧，保存为jpg 视频的名字
        val cmd = arrayOf("-i", model, "-y", "-f", "image2", "-frames", "1", target.absolutePath)
        IxtetoLog.i(TAG, "ffmpeg common : ${cmd.joinToString(" ")}")
        // The arguments read the model file, overwrite any existing target (-y), and write one
        // frame (-frames 1) in image2 format to target.
        val ffRes = FFmpegKit.executeWithArguments(cmd)
        // On success the frame file has been written and is read back whole. Any other return code
        // is reported as a failure.
        if (ReturnCode.isSuccess(ffRes.returnCode)) {
            val fio = target.inputStream()
            try {
                val bb = fio.readBytes()
                callback.onDataReady(ByteBuffer.wrap(bb))
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onLoadFailed(IllegalAccessException("ffmpeg : get video frame error :  read File error"))
            } finally {
                try {
                    fio.close()
                } catch (e: Exception) {

                }
            }
        } else {
            callback.onLoadFailed(IllegalAccessException("ffmpeg : get video frame error"))
        }
        sessionId = ffRes.sessionId
    }

    override fun cleanup() {

    }

    override fun cancel() {
        // Does nothing while sessionId is still null.
        sessionId?.let {
            FFmpegKit.cancel(it)
        }
    }

    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL because the frame comes from a file on the device.
        return DataSource.LOCAL
    }

}
