/*
 * Runs FFmpeg and FFprobe commands synchronously through FFmpegKit and wraps each outcome in
 * FFmpegResult. The three run methods share one lock, so only one of their sessions runs at a time
 * and other callers block until it ends. ffmpeg and ffprobe reject main-thread callers with a
 * failed result, while syncFFprobe skips that check. cancelAll takes no lock, so it can run while
 * a session holds it.
 */
package com.ixteto.utils

import android.os.Looper
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.ixteto.log.IxtetoLog

/**
 * Ffmpeg tools
 *
 */

object FFmpegTools {
    private const val TAG = "FFmpegTools"
    private val lock = Object()
    fun ffmpeg(common: String): FFmpegResult {
        synchronized(lock) {
            // The check sits inside the lock, so a main-thread caller may first wait for a running
            // session before being rejected.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                IxtetoLog.e(TAG, "ffmpeg : can not do this in main thread!!!!")
                return FFmpegResult(false)
            }
            val session = FFmpegKit.execute(common)
            return if (ReturnCode.isSuccess(session.returnCode)) {
                FFmpegResult(true, session.output, session.sessionId)
            } else {
                // The full log is written here, not returned; the result carries only false.
                IxtetoLog.w(TAG, "ffmpeg : ${session.allLogsAsString}")
                FFmpegResult(false)
            }
        }
    }

    fun ffprobe(common: String): FFmpegResult {
        synchronized(lock) {
            try {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    IxtetoLog.e(TAG, "ffprobe : can not do this in main thread!!!!")
                    return FFmpegResult(false)
                }
                val session = FFprobeKit.execute(common)
                if (ReturnCode.isSuccess(session.returnCode)) {
                    return FFmpegResult(true, session.output, session.sessionId)
                }
                IxtetoLog.w(TAG, "ffprobe  : ${session.allLogsAsString}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return FFmpegResult(false)
        }
    }

    fun syncFFprobe(common: String): FFmpegResult {
        synchronized(lock) {
            try {
                val session = FFprobeKit.execute(common)
                if (ReturnCode.isSuccess(session.returnCode)) {
                    return FFmpegResult(true, session.output, session.sessionId)
                }
                IxtetoLog.w(TAG, "ffprobe  : ${session.allLogsAsString}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return FFmpegResult(false)
        }
    }

    @JvmStatic
    fun cancelAll(){
        try {
            FFmpegKit.cancel()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

}
