/*
 * Loads drone or remote-controller log listings for a view, merging logs reported by the device
 * with logs already saved locally, and deletes saved logs. getDroneLogSummary asks LogModel for
 * the power-on list, then getLogMessageInfo requests each entry's files, marks files already
 * recorded in LogDatabase as downloaded, and appends local records the device did not report. Work
 * runs through runOnJob on a background dispatcher, and results return through runOnMain, where
 * each view call goes through the nullable mView. The coroutine scope follows the view's lifecycle
 * when it has one, and onDestroy cancels it.
 */
package com.ixteto.log.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecord
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.log.data.DroneLog
import com.ixteto.log.data.LogFileWithStatus
import com.ixteto.log.data.LogTypeBean
import com.ixteto.log.data.db.LogDatabase
import com.ixteto.log.data.db.entity.LOG_TYPE_DRONE
import com.ixteto.log.data.db.entity.LOG_TYPE_RC
import com.ixteto.log.model.LogModel
import com.ixteto.utils.IxtetoDirPathUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class LogPresenter(private val view: LogView) : IBasePresenter<LogPresenter.LogView>(view) {

    /**
     * Created on first use; after onDestroy cancels it, later runOnJob or runOnMain calls start
     * nothing.
     */
    private val scope by lazy {
        if (view is LifecycleOwner) {
            view.lifecycleScope
        } else {
            CoroutineScope(Dispatchers.Main)
        }
    }

    /**
     * Holds only the most recent job from runOnJob. getDroneLogSummary's success path starts a
     * second job that replaces the first, so cancelJob reaches only the newest.
     */
    private var workJob: Job? = null

    private val logModel = LogModel()

    /**
     * Only the RC type is checked for a connection here. On disconnect it returns before
     * onStartLoad, calling onLoadOver before onFailure so the view ends its loading state.
     */
    fun getDroneLogSummary(getLogMethod: GetLogMethod, logType: LogType) {
        if (logType == LogType.RC && !DroneProxy.get().isConnectRC()) {
            mView?.onLoadOver()
            mView?.onFailure(IxtetoError.COMMON_DISCONNECTED)
            return
        }
        mView?.apply {
            onStartLoad()
        }
        runOnJob {
            // The success callback hands the summary to getLogMessageInfo, which starts its own
            // job; failures are forwarded to the view on the main thread.
            logModel.getDroneLogSummary(getLogMethod, logType, {
                getLogMessageInfo(getLogMethod, logType, it)
            }, {
                runOnMain {
                    mView?.onLoadOver()
                    mView?.onFailure(it)
                }
            })
        }
    }

    private fun getLogMessageInfo(
        getLogMethod: GetLogMethod,
        logType: LogType,
        info: LogInfo<LogFileRecordParams>
    ) {
        // Entries are requested one after another, each suspending until the device answers. A
        // failed entry is skipped, but CancellationException is rethrown so cancelJob or onDestroy
        // stops the loop.
        runOnJob {
            val allLogs = ArrayList<DroneLog>()
            val logDb = LogDatabase.get()
            info.params.poweronlist.forEach { file ->
                try {
                    val logInfo = requestLogList(getLogMethod, logType, file)
                    val log = DroneLog(file, ArrayList())
                    // Files are grouped into one LogTypeBean per componentId; the record-level
                    // fields are rewritten with the same values for every file in the group.
                    logInfo.params.dataList.forEach { it ->
                        var bean =
                            log.log.find { original -> original.componentId == it.componentId }
                        if (bean == null) {
                            bean =
                                LogTypeBean(
                                    componentId = it.componentId,
                                    files = mutableListOf()
                                ).apply {
                                    log.log.add(this)
                                }
                        }
                        bean.total = logInfo.params.total
                        bean.localSn = logInfo.params.localSn
                        bean.powerOffTime = logInfo.params.powerOffTime
                        bean.powerOnTime = logInfo.params.powerOnTime
                        bean.seq = logInfo.params.seq
                        bean.time = file.time
                        bean.flyCount = file.flyCount
                        bean.powerSeq = file.powerSeq
                        bean.peerSn = logInfo.params.peerSn ?: emptyList()
                        bean.devName = info.devName
                        bean.flyTime = logInfo.params.flyTimes ?: emptyList()
                        log.sn = logInfo.params.localSn
                        log.powerSeq = file.powerSeq
                        log.time = file.time
                        // The lookup id joins serial, time and power sequence, e.g. sn "A1", time
                        // 1600, powerSeq 2 gives "A1_1600_2". A match means the file was saved
                        // before, so it is marked SUCCESS with its stored path; otherwise NONE
                        // with no path.
                        val logFile = logDb.logDao.queryLogFile(
                            getLogId(bean.localSn, log.time, bean.powerSeq), it.logName
                        )
                        val exit = logFile != null
                        val wrapper = LogFileWithStatus(
                            logFile = it, status = if (exit) LogFileWithStatus.SUCCESS else LogFileWithStatus.NONE, localPath = logFile?.localPath
                        )
                        bean.files.add(wrapper)
                    }
                    allLogs.add(log)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
            // 1 = drone logs, 3 = remote controller logs
            val type = if (logType == LogType.Drone) {
                LOG_TYPE_DRONE
            } else {
                LOG_TYPE_RC
            }
            val localLogs = getLocalLog(type)
            // A local record matching a device entry on both sn and powerSeq is dropped, so each
            // log appears once and the device version wins; unmatched local logs are appended
            // after the device logs.
            allLogs.forEach { drone ->
                localLogs.removeAll { local -> local.sn == drone.sn && local.powerSeq == drone.powerSeq }
            }
            allLogs.addAll(localLogs)
            runOnMain {
                mView?.onLoadSuccess(allLogs)
                mView?.onLoadOver()
            }
        }
    }

    private fun getLogId(sn: String, time: Long, powerSeq: Int): String {
        return "${sn}_${time}_$powerSeq"
    }

    /**
     * Reads only the database, with no device request. Its failure path calls onFailure without
     * onLoadOver.
     */
    fun loadLocalLog(logType: LogType) {
        runOnJob {
            try {
                // 1 = drone logs, 3 = remote controller logs
                val type = if (logType == LogType.Drone) {
                    LOG_TYPE_DRONE
                } else {
                    LOG_TYPE_RC
                }
                val localLogs = getLocalLog(type)
                runOnMain {
                    mView?.onLoadSuccess(localLogs)
                    mView?.onLoadOver()
                }

            } catch (e: Exception) {
                IxtetoLog.e(TAG, " $logType load local log error , ", e)
                runOnMain {
                    mView?.onFailure(IxtetoError.NORMAL)
                }
            }
        }
    }

    /**
     * Performs database queries, deletes and file checks, so it is called only from inside
     * runOnJob. It prunes as it reads: file rows with an empty path or a missing file are deleted,
     * and a record left with no files is deleted and skipped.
     */
    private fun getLocalLog(type: Int): MutableList<DroneLog> {
        val localLogs = mutableListOf<DroneLog>()
        val logDb = LogDatabase.get()
        val logRecords = logDb.logDao.queryLogRecord(type)
        logRecords.toMutableList().forEach { logRecord ->
            val droneLog = DroneLog(
                LogFileRecord(
                    seq = logRecord.log.seq,
                    time = logRecord.log.time,
                    flyCount = logRecord.log.flyCount,
                    powerSeq = logRecord.log.powerSeq
                ), mutableListOf()
            )
            droneLog.qrCode = logRecord.log.qrCode
            var sumSize = 0L
            logRecord.logFile.forEach { localLog ->
                if (localLog.localPath.isEmpty()) {
                    logDb.logDao.delete(localLog)
                    return@forEach
                }
                if (!File(localLog.localPath).exists()) {
                    logDb.logDao.delete(localLog)
                    return@forEach
                }
                var bean =
                    droneLog.log.find { original -> original.componentId == localLog.componentId }
                if (bean == null) {
                    bean = LogTypeBean(componentId = localLog.componentId, files = mutableListOf())
                    droneLog.log.add(bean)
                }
                bean.total = logRecord.log.total
                bean.localSn = logRecord.log.sn
                bean.powerOffTime = logRecord.log.powerOffTime
                bean.powerOnTime = logRecord.log.powerOnTime
                bean.seq = logRecord.log.seq
                bean.time = logRecord.log.time
                bean.flyCount = logRecord.log.flyCount
                bean.powerSeq = logRecord.log.powerSeq
                bean.flyTime = logRecord.log.flyTime
                bean.peerSn = logRecord.log.peerSn
                bean.devName = logRecord.log.devName
                bean.isUpload = localLog.isUpload
                // The stored time is in seconds, hence the multiplication by 1000. parentPath
                // becomes the logcat directory plus "sn/formatted-time_powerSeq", e.g. sn "A1" and
                // powerSeq 2 give "A1/<yyyy-MM-dd HH:mm:ss>_2" in the device's locale and time
                // zone; deleteLog builds the same path and must stay in step.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = logRecord.log.time * 1000
                val file = File(
                    IxtetoDirPathUtils.getDroneLogCatPath(),
                    "${logRecord.log.sn}/${format.format(calendar.time)}_${logRecord.log.powerSeq}"
                )
                bean.parentPath = file.absolutePath
                droneLog.time = logRecord.log.time
                droneLog.sn = logRecord.log.sn
                droneLog.powerSeq = logRecord.log.powerSeq
                // Rebuilds the remote file description from stored columns so local entries have
                // the same shape as device entries.
                val remoteFile = LogFile(
                    name = localLog.name,
                    ip = localLog.ip,
                    logName = localLog.logName,
                    url = localLog.url,
                    port = localLog.port,
                    componentId = localLog.componentId,
                    packingIp = localLog.packingIp,
                    packingPort = localLog.packingPort
                )
                // totalSize sums the on-disk lengths of the files that survived pruning.
                sumSize += File(localLog.localPath).length()
                val fileWrapper =
                    LogFileWithStatus(logFile = remoteFile, status = LogFileWithStatus.SUCCESS, localPath = localLog.localPath)
                bean.files.add(fileWrapper)
            }
            if (droneLog.log.size == 0) {
                logDb.logDao.delete(logRecord.log)
                return@forEach
            }
            droneLog.totalSize = sumSize
            localLogs.add(droneLog)
        }
        return localLogs
    }

    /**
     * Turns LogModel's callbacks into a suspending call. An error becomes a NullPointerException
     * whose message is the error code, or "null" when the error is null; the caller's catch skips
     * that entry. The continuation can be resumed only once.
     */
    private suspend fun requestLogList(
        getLogMethod: GetLogMethod,
        logType: LogType,
        file: LogFileRecord
    ) = suspendCancellableCoroutine<LogInfo<LogFileParams>> {
        logModel.getLogMessageInfo(getLogMethod, logType, file, { info ->
            it.resume(info)
        }, { error ->
            it.resumeWithException(NullPointerException("${error?.errorCode ?: "null"}"))
        })
    }

    /**
     * Exceptions thrown by view callbacks are logged here rather than reaching the scope.
     */
    private fun runOnMain(action: suspend () -> Unit) {
        scope.launch(Dispatchers.Main) {
            try {
                action()
            } catch (e: Exception) {
                IxtetoLog.e(TAG, "run on main : ", e)
            }

        }
    }

    /**
     * The outer job runs on Default and the inner child inherits it; cancelling workJob cancels
     * the child, and exceptions from the action are logged.
     */
    private fun runOnJob(action: suspend () -> Unit) {
        workJob = scope.launch(Dispatchers.Default) {
            launch {
                try {
                    action()
                } catch (e: Exception) {
                    IxtetoLog.e(TAG, "run on job : ", e)
                }
            }
        }
    }

    /**
     * Cancelling the scope stops every running job, not only workJob, and blocks any later
     * launches from this presenter.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        scope.cancel()
    }

    /**
     * 删除日志
     * @param log 日志
     * @param afterDelete 删除以后的回调
     * */
    fun deleteLog(log: DroneLog, afterDelete: (Boolean) -> Unit) {
        // Order matters: the file rows are queried before deleteFile removes them, otherwise their
        // local paths would be lost and the files left on disk. Any exception reports false to
        // afterDelete, which is always invoked on the main thread.
        runOnJob {
            try {
                val logDb=LogDatabase.get()
                logDb.logDao.delete(log.dbId)
                val files = logDb.logDao.queryLogFile(log.dbId)
                files.forEach {
                    if (it.localPath.isNotEmpty()) {
                        File(it.localPath).delete()
                    }
                }
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = log.time * 1000
                val path = "${format.format(calendar.time)}_${log.powerSeq}"
                // Matches the parentPath layout from getLocalLog, so the per-log directory is
                // removed with everything in it.
                File(IxtetoDirPathUtils.getDroneLogCatPath(), "${log.sn}/$path").deleteRecursively()
                logDb.logDao.deleteFile(log.dbId)
                runOnMain {
                    afterDelete.invoke(true)
                }
            } catch (e: Exception) {
                IxtetoLog.e(TAG, "delete log error ", e)
                runOnMain { afterDelete.invoke(false) }
            }
        }
    }

    /**
     * Only the newest job is cancelled; earlier jobs from runOnJob keep running.
     */
    fun cancelJob(){
        workJob?.cancel()
    }

    /**
     * onStartLoad opens a load and onLoadOver closes it; onLoadSuccess receives device logs
     * followed by local-only logs, or local logs alone from loadLocalLog.
     */
    interface LogView : IView {
        fun onLoadSuccess(data: MutableList<DroneLog>)

        fun onStartLoad()

        fun onLoadOver()

        fun onFailure(error: IxtetoError)

    }
}
