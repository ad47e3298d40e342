/*
 * Receives the events of one log-file download: its start, each chunk with progress and speed,
 * completion or failure, and a cancel poll.
 */
package com.ixteto.drone.sdk.expose.module.log.infc

import com.ixteto.drone.sdk.libbase.error.IxtetoError
import java.io.IOException

interface DownloadListener {
    @Throws(IOException::class)
    fun onStart(logName: String)
    fun onCompleted(logName: String)
    fun onProgressUpdate(logName: String, buff: ByteArray, len: Int, progress: Int, speed: Float, totalLength: Long)
    fun onFailure(logName: String, error: IxtetoError)
    fun isCancel(): Boolean
}
