/*
 * Drives chunked HTTP uploads for subclasses and reports progress, speed and outcome to a single
 * OnUploadListener. uploadFile sends one multipart body through OkHttpManager. Its progress
 * callback adds each byte delta to a per-file counter, a running total and an atomic speed
 * counter. startSpeed samples and clears the speed counter once a second, and uploadComplete and
 * uploadFailure end the run and stop that sampling. Listener calls are launched on the Main
 * dispatcher of the shared scope, and stopUpload cancels that scope together with the HTTP call.
 */
package com.ixteto.log.utils

import com.ixteto.drone.sdk.http.Headers
import com.ixteto.drone.sdk.http.Mutlipart
import com.ixteto.drone.sdk.http.OKCancelable
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ProgressCallBack
import com.ixteto.log.IxtetoLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicLong

abstract class BaseUploadTools {

    private val TAG = "BUT"

    /**
     * Chunk size used by splitPack: 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    val packSize = 20 * 1024 * 1024

    var totalUploadSize: Long = 0
    var currentTotalUploadSize: Long = 0
    var currentFileUploadSize: Long = 0
    /**
     * Atomic because the sampling flow reads and clears it from the Default dispatcher while
     * Progress adds to it.
     */
    var uploadSpeed: AtomicLong = AtomicLong(0)

    /**
     * Holds only the latest job from runOnIO or runOnMain, since each call overwrites it.
     */
    var job: Job? = null
    val scope = CoroutineScope(Main)
    var uploadCancelable: OKCancelable? = null

    var mOnUploadListener: OnUploadListener? = null
    var currentIndex = 1
    var qrCode = StringBuilder()
    var currentOffset = 0L

    private var speedJob: Job? = null

    fun startSpeed() {
        // The first sample comes one second after the start, then one per second until stopSpeed
        // cancels this job. The timer runs on Default, and onSpeed is called on Main.
        speedJob = scope.launch(Main) {
            flow {
                delay(1000)
                while (true) {
                    // The counter is cleared as each value is read, so every value sent to onSpeed is
                    // the bytes moved in about the last second.
                    emit(uploadSpeed.getAndSet(0))
                    delay(1000)
                }
            }.flowOn(Dispatchers.Default).collect {
                mOnUploadListener?.onSpeed(it)
            }
        }
    }

    fun stopSpeed(){
        speedJob?.cancel()
    }

    /**
     * 停止上传
     */
    fun stopUpload() {
        scope.cancel()
        uploadCancelable?.cancel()
        job?.cancel()
        stopSpeed()
    }

    /**
     * IO线程中执行
     */
    fun runOnIO(action: suspend () -> Unit) {
        job = scope.launch(IO) { action() }
    }

    /**
     * 主线程执行
     */
    fun runOnMain(action: suspend () -> Unit) {
        job = scope.launch(Main) { action() }
    }

    /**
     * 上传文件
     */
    fun uploadFile(
        url: String, headers: Headers, body: Mutlipart,
        onSuccess: () -> Unit, onFailure: () -> Unit
    ) {
        // Reset so that the first Progress delta equals the whole sendLength reported for this
        // file.
        currentFileUploadSize = 0
        uploadCancelable = OkHttpManager.getDownloadManager().uploadCancelable(
            url,
            headers,
            body,
            object : ProgressCallBack<String>() {
                override fun Progress(sendLength: Long, totalLength: Long) {
                    // Progress reports cumulative bytes, so only the new part is added. For
                    // example, after 100 and then 300 bytes sent, delta is 200 and
                    // currentFileUploadSize becomes 300.
                    val delta = sendLength - currentFileUploadSize
                    uploadSpeed.addAndGet(delta)
                    currentTotalUploadSize += delta
                    currentFileUploadSize = sendLength
                    scope.launch(Main) {
                        mOnUploadListener?.onProgress(totalUploadSize, currentTotalUploadSize)
                    }
                }

                override fun onSuccess(response: String) {
                    IxtetoLog.d(TAG, "upload success : " + response)
                    val json = JSONObject(response)
                    // Counts as success only when the JSON body carries code 200; a missing code
                    // is read as 0 and goes to onFailure.
                    if (json.optInt("code", 0) == 200) {
                        onSuccess()
                    } else {
                        onFailure()
                    }
                }

                override fun onFailure(e: Throwable?) {
                    e?.printStackTrace()
                    IxtetoLog.w(TAG, "upload fail :", e)
                    onFailure()
                }
            })
    }

    /**
     * 上传完毕调用
     */
    fun uploadComplete() {
        scope.launch(Main) {
            mOnUploadListener?.onComplete(qrCode.toString())
        }
        uploadSpeed.set(0)
        stopSpeed()
    }

    /**
     * 上传失败调用
     */
    fun uploadFailure() {
        // Takes back the bytes this file had added, so the running total drops back to where it
        // stood before the file started.
        currentTotalUploadSize -= currentFileUploadSize
        uploadSpeed.set(0)
        scope.launch(Main) { mOnUploadListener?.onFailure() }
        stopSpeed()
    }

    /**
     * 设置上传回调
     */
    fun setOnUploadListener(listener: OnUploadListener) {
        this.mOnUploadListener = listener
    }

    interface OnUploadListener {
        fun onStart()
        fun onProgress(total: Long, current: Long)
        fun onSpeed(speed: Long)
        fun onError()
        fun onNetworkError()
        fun onFailure()
        fun onComplete(code: String)
    }

    /**
     * 上传开始
     */
    fun onStart() {
        runOnMain { mOnUploadListener?.onStart() }
    }

    /**
     * 分包
     */
    fun RandomAccessFile.splitPack(offset: Long): ByteArray? {
        IxtetoLog.d(TAG, "seek to " + offset)
        this.seek(offset)
        val arrays = ByteArray(packSize)
        val readSize = this.read(arrays)
        var data: ByteArray? = null
        IxtetoLog.d(TAG, "read file size : " + readSize + "   pack size : " + packSize)
        // read returns -1 at end of file, which gives null. A short read is copied into an
        // exact-length array: at offset 40 MiB of a 50 MiB file, the result holds 10,485,760
        // bytes.
        if (readSize <= 0) {
            return null
        } else if (readSize != packSize) {
            IxtetoLog.d(
                TAG,
                "new pack size : " + readSize + "   data size : " + arrays.size
            )
            val last = ByteArray(readSize)
            System.arraycopy(arrays, 0, last, 0, readSize)
            data = last
        } else {
            data = arrays
        }
        return data
    }


    /**
     * 将meta.json 存储到本地
     */
    fun writeMetaToFile(meta: String, parent: File): File? {
        var metaFile: File? = null
        try {
            metaFile = File(parent, "meta.json")
            // Any existing meta.json is replaced, and any exception while creating or writing it
            // makes the method return null.
            if (metaFile.exists()) {
                metaFile.delete()
            }
            metaFile.createNewFile()
            val outputStream = FileOutputStream(metaFile)
            outputStream.write(meta.toByteArray(charset("UTF-8")))
            outputStream.flush()
            outputStream.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
            metaFile = null
        }
        return metaFile

    }
}
