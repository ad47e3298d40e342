/*
 * Loads the bytes behind a model string for Glide by asking DroneProxy to download the media that
 * IxtetoSchema.innerPath resolves it to, using the resolved path, storage type and media value.
 * Chunks arriving through onProgress are collected in one in-memory buffer. A call with zero or
 * negative length ends the transfer and hands the whole buffer to Glide as a ByteBuffer.
 * Cancellation only sets a flag, which the proxy reads through isCanceled.
 */
package com.ixteto.autelsky.main.plugin

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.proxy.PathMedia
import com.ixteto.drone.sdk.expose.module.camera.manager.IxtetoSchema
import com.ixteto.log.IxtetoLog
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class IxtetoDataFetcher(val model: String) : DataFetcher<ByteBuffer> {
    /**
     * Volatile so that a cancel made on another thread is seen when the proxy polls isCanceled.
     */
    @Volatile
    private var isCancelled = false

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        val entryPoint = IxtetoSchema.innerPath(model)
        IxtetoLog.d(TAG, "loadData $model entry:${entryPoint}")

        DroneProxy.get().downloadMedia(
            PathMedia(entryPoint.path),
            entryPoint.storage.type,
            entryPoint.media.value,
            object : IDroneProxy.CallbackProgress {
                // One buffer per load, kept inside the callback object, so each chunk of this
                // download is appended after the one before it.
                val bos = ByteArrayOutputStream()
                override fun onStart() {
                }

                override fun onProgress(
                    data: ByteArray,
                    offset: Int,
                    len: Int,
                    speed: String,
                    percent: Int,
                    ProgressBar: Boolean
                ) {
                    // A non-positive len marks the end: chunks of 4096 and 1000 bytes followed by
                    // len 0 deliver a single 5096-byte buffer.
                    if (len > 0) {
                        bos.write(data, offset, len)
                    } else {
                        val bb = ByteBuffer.wrap(bos.toByteArray())
                        callback.onDataReady(bb)
                        bos.close()
                    }
                }

                // The error code is passed to Glide inside the exception, and any bytes already
                // collected are dropped.
                override fun onFailed(errorCode: Int) {
                    bos.close()
                    callback.onLoadFailed(Exception("error code $errorCode"))
                    IxtetoLog.d(TAG, "onFailure $errorCode")
                }

                override fun isCanceled(): Boolean {
                    return isCancelled
                }
            })
    }

    override fun cleanup() {
    }

    override fun cancel() {
        isCancelled = true
    }

    override fun getDataClass(): Class<ByteBuffer> {
        return ByteBuffer::class.java
    }

    override fun getDataSource(): DataSource {
        // REMOTE tells Glide that the bytes came from outside the device, and Glide's caching
        // choices take this into account.
        return DataSource.REMOTE
    }


    companion object {
        val TAG = "IxtetoDataFetcher"
    }
}
