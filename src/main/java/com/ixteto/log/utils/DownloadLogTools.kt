/*
 * Downloads a chosen set of drone log files one at a time through DroneProxy into a folder tree
 * under the drone log path, and stores a record of each finished file in LogDatabase. Files whose
 * names end in .gz are first packed through LogModel and then downloaded. One IO coroutine walks
 * the task list, and each callback-based call is wrapped as a suspending call, so files are
 * handled strictly in order. Progress, byte counts and the final outcome go to OnDownloadListener
 * on the main dispatcher. A shared AtomicBoolean lets cancelDownload(), a file write error and the
 * SDK's isCancel() poll all stop the run.
 */
package com.ixteto.log.utils

import androidx.core.util.AtomicFile
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.infc.DownloadListener
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.log.data.LogFileWithStatus
import com.ixteto.log.data.LogTypeBean
import com.ixteto.log.data.db.LogDatabase
import com.ixteto.log.data.db.entity.LOG_TYPE_DRONE
import com.ixteto.log.data.db.entity.LOG_TYPE_RC
import com.ixteto.log.data.db.entity.LogEntity
import com.ixteto.log.data.db.entity.LogFileEntity
import com.ixteto.log.model.LogModel
import com.ixteto.utils.IxtetoDirPathUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The scope lives as long as this object, and cancel() cancels only its children, never the scope
 * itself, so the same instance can run again after a cancel.
 */
class DownloadLogTools {
    val TAG = "dlt"
    /**
     * Holds the beans to download and is replaced as a whole by startDownload. start() walks it
     * bean by bean and file by file, and writes each file's result back into its
     * LogFileWithStatus.
     */
    private val downloadTask = mutableListOf<LogTypeBean>()
    private val scope by lazy { CoroutineScope(Dispatchers.IO) }
    var mOnDownloadListener: OnDownloadListener? = null
    /**
     * Total number of files across all beans, summed in startDownload; for example, beans with 3
     * and 2 files give 5. It is sent as the first argument of onProgress.
     */
    var downloadCount = 0
    /**
     * Counts finished files and is raised in onCompleted. Only startDownload resets it, so a
     * resume keeps counting from the earlier value.
     */
    var current = 0
    private var speedJob: Job? = null
    /**
     * Read by the IO loop and by isCancel() in the SDK listener, and set by cancelDownload(); it
     * is atomic because these run on different threads.
     */
    private val cancelDownload = AtomicBoolean()
    private val logModel = LogModel()
    /**
     * Bytes written since the last speed tick. Each chunk adds its readSize, and the ticker drains
     * the total with getAndSet(0), so onSpeed gets roughly the bytes moved in one second.
     */
    var downloadSize = AtomicLong(0)

    fun setOnDownloadListener(listener: OnDownloadListener) {
        this.mOnDownloadListener = listener
    }

    /**
     * Resets both counters before start(), so it has to run before resumeDownload for the counts
     * to match the list.
     */
    fun startDownload(list: List<LogTypeBean>) {
        downloadTask.clear()
        downloadTask.addAll(list)
        downloadCount = 0
        current = 0
        downloadTask.forEach {
            downloadCount += it.files.size
        }
        start()
    }

    /**
     * Calls start() again over the same task list with the counters kept; start() walks the list
     * from its first file.
     */
    fun resumeDownload() {
        start()
    }

    fun start() {
        // The flag is cleared first so a run can follow an earlier cancel; if it stayed set, the
        // loop would stop at the first file.
        cancelDownload.set(false)
        scope.launch {
            runOnMain { mOnDownloadListener?.onStart() }
            startSpeed()
            try {
                downloadTask.forEach {
                    it.files.forEach { log ->
                        IxtetoLog.d(TAG, "download is cancel : ${cancelDownload.get()}")
                        // The flag is checked once per file, before that file starts. A cancel
                        // during a file is handled by the SDK through isCancel() or by
                        // cancellation of this coroutine.
                        if (cancelDownload.get()) {
                            IxtetoLog.d(TAG, "download is cancel.")
                            onDownloadCancel()
                            return@launch
                        }
                        IxtetoLog.d(TAG, "download log file : ${it.files.size}")
                        val downloadStatus: DownloadStatus

                        if (log.logFile.logName.endsWith(".gz", true)) {
                            val logFile = log.logFile
                            //pack
                            val packResult = packLog(logFile)

                            // Checked again after packing, so a set flag ends the run before the
                            // packed file is downloaded.
                            if (cancelDownload.get()) {
                                return@launch
                            }

                            IxtetoLog.w(TAG, "pack log file result : $packResult  $log")
                            if (!packResult) {
                                // Thrown instead of returned, so the catch below reports onFail,
                                // or onCancel if the flag has been set by then.
                                throw IllegalArgumentException("pack error : ${log.logFile}")
                            }

                            delay(1000L)
                            //download
                            downloadStatus = downloadLog(it, logFile)
                            log.status = if (downloadStatus.status) LogFileWithStatus.SUCCESS else LogFileWithStatus.ERROR
                            IxtetoLog.d(TAG, "download log pack file complete : $log  success : $downloadStatus")
                        } else {
                            val logFile = log.logFile
                            downloadStatus = downloadLog(it, logFile)
                            log.status = if (downloadStatus.status) LogFileWithStatus.SUCCESS else LogFileWithStatus.ERROR
                            IxtetoLog.d(TAG, "download log file complete : $log  success : $downloadStatus")

                        }

                        // downloadLog returns a false status only for an SDK COMMON_CANCEL, since
                        // other errors arrive as exceptions. A false status ends the run as
                        // cancelled, and nothing is stored for that file.
                        if (!downloadStatus.status) {
                            onDownloadCancel()
                            return@launch
                        }

                        //insert database
                        val mSn = it.localSn + "_" + it.time + "_" + it.powerSeq
                        val logDao = LogDatabase.get().logDao
                        logDao.insert(
                            LogEntity(
                                mSn,
                                it.localSn,
                                it.time,
                                it.powerSeq,
                                it.seq,
                                it.flyCount,
                                it.total,
                                it.powerOffTime,
                                it.powerOnTime,
                                when {
                                    // Null or empty devName maps to 0, "evo_rc" maps to LOG_TYPE_RC,
                                    // and any other name maps to LOG_TYPE_DRONE.
                                    it.devName.isNullOrEmpty() -> {
                                        0
                                    }
                                    it.devName == "evo_rc" -> {
                                        LOG_TYPE_RC
                                    }
                                    else -> {
                                        LOG_TYPE_DRONE
                                    }
                                },
                                System.currentTimeMillis()
                            ).apply {
                                peerSn = it.peerSn
                                flyTime = it.flyTime
                                devName = it.devName
                            })
                        // Links the file to its LogEntity through mSn and stores the local path
                        // taken from downloadStatus.
                        logDao.insert(
                            LogFileEntity(
                                0,
                                mSn,
                                it.localSn,
                                log.logFile.name,
                                log.logFile.componentId,
                                log.logFile.ip,
                                log.logFile.port,
                                log.logFile.logName,
                                log.logFile.url,
                                downloadStatus.path,
                                log.logFile.packingIp,
                                log.logFile.packingPort
                            )
                        )

                    }
                }
                // Reached only after every file of every bean has been downloaded and stored.
                onDownloadComplete()
            } catch (e: Exception) {
                // Cancelling the scope's children while this coroutine is suspended in packLog,
                // delay or downloadLog throws CancellationException. That is an Exception, so it
                // lands here, and the flag then decides between onCancel and onFail.
                IxtetoLog.w(TAG,"download error:",e )
                e.printStackTrace()
                if (cancelDownload.get()) onDownloadCancel() else onDownloadFail()
            }
        }
    }

    /**
     * Complete and fail cancel the ticker but leave downloadSize unchanged, whereas
     * onDownloadCancel also clears it through stopSpeed.
     */
    private fun onDownloadComplete() {
        runOnMain {
            mOnDownloadListener?.onComplete()
            speedJob?.cancel()
        }
    }

    private fun onDownloadFail() {
        runOnMain {
            mOnDownloadListener?.onFail()
            speedJob?.cancel()
        }
    }

    private fun onDownloadCancel() {
        runOnMain {
            mOnDownloadListener?.onCancel()
            stopSpeed()
        }
    }

    //pack log
    private suspend fun packLog(
        logFile: LogFile
    ): Boolean = suspendCancellableCoroutine {
        IxtetoLog.d(TAG, "pack log file : ${logFile.logName}")
        logModel.packLog(
            logFile = logFile
        ) { status ->
            try {
                // Resumes only while the continuation is still active, so a pack result that
                // arrives after cancellation is dropped; any exception is only logged.
                if (it.isActive) it.resume(status)
            } catch (e: Exception) {
                IxtetoLog.e(TAG, "pack log error : ", e)
            }
        }
    }

    private fun startSpeed() {
        // Runs on Main, waits one second, then reports once per second until it is cancelled. As a
        // child of scope, it also stops when cancel() runs.
        speedJob = scope.launch(Dispatchers.Main) {
            delay(1000)
            while (true) {
                runOnMain {
                    // getAndSet both reads the byte count and starts a new one-second window in a
                    // single atomic step.
                    mOnDownloadListener?.onSpeed(downloadSize.getAndSet(0L))
                }
                delay(1000)
            }
        }
    }

    /**
     * Clears the byte count so that a later run's first tick does not include bytes left over from
     * this one.
     */
    private fun stopSpeed() {
        speedJob?.cancel()
        downloadSize.set(0L)
    }

    //download log
    private suspend fun downloadLog(
        typeBean: LogTypeBean,
        logFile: LogFile
    ): DownloadStatus = suspendCancellableCoroutine {
        // Suspends until the SDK listener ends the file: onCompleted resumes with success and the
        // absolute path, COMMON_CANCEL resumes with a false status, and any other error resumes
        // with an exception.
        IxtetoLog.i(TAG, "download log file : $logFile")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val instance = Calendar.getInstance()
        // time is in seconds, and multiplying by 1000 gives the milliseconds that Calendar
        // expects.
        instance.timeInMillis = typeBean.time * 1000
        val logPath = IxtetoDirPathUtils.getDroneLogCatPath()
        val mSn = typeBean.localSn.ifEmpty { "unknown" }
        val comPath = sdf.format(instance.time)
        // For example, an empty localSn, powerSeq 3, componentId 1 and name "fc" give
        // "unknown/<formatted time>_3/1/fc", which makes one folder per power cycle and component.
        val logDir = "$mSn/$comPath" + "_" + typeBean.powerSeq + "/${logFile.componentId}/${logFile.name}"
        val file = File(logPath, logDir)

        // mkdirs creates the whole folder chain. Any old target file is deleted so a repeated
        // download never sits next to stale data.
        if (!file.exists()) file.mkdirs()
        val targetFile = File(file, logFile.logName)
        if (targetFile.exists()) {
            targetFile.delete()
        }
        DroneProxy.get().downloadLogFile(logFile, object : DownloadListener {
            // AtomicFile writes to a separate file and replaces targetFile only on finishWrite, so
            // an interrupted download leaves no partial file at the target path.
            private val file = AtomicFile(targetFile)
            private var stream: FileOutputStream? = null
            override fun onStart(logName: String) {
                stream = this.file.startWrite()
            }

            override fun onProgressUpdate(
                logName: String,
                array: ByteArray,
                readSize: Int,
                process: Int,
                speed: Float,
                totalLenght: Long
            ) {
                try {
                    // Only the first readSize bytes of array belong to this chunk.
                    stream?.write(array, 0, readSize)
                    downloadSize.addAndGet(readSize.toLong())
                    runOnMain { mOnDownloadListener?.onProgress(downloadCount, current, process) }
                } catch (e: Exception) {
                    IxtetoLog.e(TAG,"download error, write file error : ", e)
                    // A write error sets the cancel flag, so the SDK stops through isCancel(), and
                    // it cancels the coroutines of the scope.
                    cancelDownload()
                    runOnMain { mOnDownloadListener?.onFail() }
                }
            }

            override fun onCompleted(logName: String) {
                current++
                IxtetoLog.i(TAG, "download log file completed : $logFile")
                stream ?: return
                // finishWrite syncs and closes the stream, then renames the temporary file onto
                // targetFile.
                this.file.finishWrite(stream)
                try {
                    // A second resume of the continuation throws; the catch keeps that exception
                    // from reaching the SDK callback.
                    it.resume(DownloadStatus(true, targetFile.absolutePath))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(logName: String, error: IxtetoError) {
                // failWrite closes the stream and deletes the temporary file, so targetFile, which
                // was deleted earlier, stays absent.
                this.file.failWrite(stream)
                IxtetoLog.w(TAG, "download log file fail : $logFile")
                try {
                    // A cancel reported by the SDK becomes a normal false result, while every
                    // other error is raised inside start() and handled by its catch.
                    if (error == IxtetoError.COMMON_CANCEL) {
                        it.resume(DownloadStatus(false, ""))
                    } else {
                        it.resumeWithException(IllegalArgumentException(error.desc))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun isCancel(): Boolean {
                return cancelDownload.get()
            }

        })
    }

    /**
     * Sets the flag seen by start() and by isCancel(), then cancels the coroutines of the shared scope.
     */
    fun cancelDownload() {
        cancelDownload.set(true)
        cancel()
    }

    private fun cancel() {
        // Cancelling the children of the scope, not a single job, stops every coroutine launched
        // from it, including pending runOnMain actions, while the scope stays usable for later runs.
        scope.coroutineContext.cancelChildren()
        speedJob?.cancel()
    }

    /**
     * Returns at once and runs the action later on the main dispatcher as a child of scope, so
     * callers on IO or SDK threads are never blocked.
     */
    fun runOnMain(action: suspend () -> Unit) {
        scope.launch(Dispatchers.Main) {
            action()
        }
    }

    /**
     * Every callback is posted through runOnMain. onProgress receives the total file count, the
     * number of files finished and the SDK's per-file progress value; onSpeed receives the bytes
     * counted over about one second.
     */
    interface OnDownloadListener {
        fun onStart()
        fun onProgress(count: Int, current: Int, progress: Int)
        fun onSpeed(downloadSize: Long)
        fun onComplete()
        fun onFail()
        fun onCancel()
    }

    /**
     * status is true only when set from onCompleted, where path holds the absolute target path;
     * when status is false, path is not used.
     */
    data class DownloadStatus(val status: Boolean, val path: String)
}
