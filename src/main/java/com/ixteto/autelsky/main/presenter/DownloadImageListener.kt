/*
 * Writes a downloaded image into a file: each progress chunk is written to the given stream. On
 * completion the stream is flushed and closed, and the media scanner is told about the file so
 * galleries can list it. On failure the stream is flushed and closed, but no scan is sent and the
 * file is left as written so far. The caller opens the stream and hands it over, and this listener
 * closes it.
 */
package com.ixteto.autelsky.main.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ixteto.drone.sdk.expose.module.camera.infc.DownloadListener
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadImageListener(
    private val fos: FileOutputStream,
    private val presenter: CameraShootPresenter,
    private val context: Context,
    private val downloadFile: File,
    private val filePath: String,
) : DownloadListener {
    override fun onProgressUpdate(
        array: ByteArray,
        len: Int,
        process: Int,
        speed: Float,
        wifi: Boolean,
    ) {
        // Only the first len bytes of the buffer are valid; progress, speed and the wifi flag are
        // not used.
        fos.write(array, 0, len)
    }

    override fun onCompleted() {
        IxtetoLog.i(presenter.TAG, "download image onCompleted")
        fos.flush()
        safeClose()
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(downloadFile)
            )
        )
    }


    override fun onFailure(error: IxtetoError) {
        IxtetoLog.i(presenter.TAG, "download image onFailure -> " + error.desc +" " + filePath)
        fos.flush()
        safeClose()
    }

    /**
     * Never asks the SDK to cancel the transfer.
     */
    override fun isCancel(): Boolean {
        return false
    }

    /**
     * Close errors are logged and not rethrown, so onCompleted still sends its scan broadcast
     * after a failed close.
     */
    private fun safeClose() {
        try {
            fos.close()
        } catch (e: IOException) {
            IxtetoLog.i(presenter.TAG, "download image onFailure io  exception")
        }
    }
}
