/*
 * Uploads selected drone or remote-controller log files to the log service in fixed-size chunks.
 * startUpload copies each DroneLog's selected entries into a task queue. It then zips each entry's
 * log directory together with a generated JSON metadata file and records the zip's MD5 and part
 * count. nextTask picks the next entry, startUpload(file) resets the part counters, and upload
 * reads the zip chunk by chunk, suspending in uploadLog until the HTTP callback reports the
 * result. After the final chunk the database rows are marked uploaded, the zip is deleted and
 * nextTask moves on until the queue empties and uploadComplete runs.
 */
package com.ixteto.log.utils

import com.ixteto.drone.sdk.http.Mutlipart
import com.ixteto.drone.sdk.libbase.utils.ZipUtils
import com.ixteto.log.IxtetoLog
import com.ixteto.log.getLogServiceUrl
import com.ixteto.log.uploadHeader
import com.ixteto.log.data.DroneInfo
import com.ixteto.log.data.DroneLog
import com.ixteto.log.data.DroneLogFile
import com.ixteto.log.data.DroneLogFlightRecord
import com.ixteto.log.data.DroneLogRecord
import com.ixteto.log.data.LogMeta
import com.ixteto.log.data.LogTypeBean
import com.ixteto.log.data.RemoteCtrlPowerRecord
import com.ixteto.log.data.RemoteInfo
import com.ixteto.log.data.RemoteLogFile
import com.ixteto.log.data.db.LogDatabase
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.Md5Utils
import com.ixteto.utils.NetWorkUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil

class UploadLogTools : BaseUploadTools() {

    private val TAG = "ULT"

    /**
     * 1 selects drone logs and 3 remote-controller logs; it picks the metadata format and is sent
     * as the logType field.
     */
    private var currentLogType = 1

    /**
     * Each queued DroneLog holds only its selected entries; the head log is the one being sent,
     * and entries are removed from it as they finish.
     */
    private val uploadTask = mutableListOf<DroneLog>()

    /**
     * Shared by upload, uploadLog and nextTask; nextTask removes it from the head log before
     * choosing the next entry.
     */
    private var currentUploadFile: LogTypeBean? = null

    /**
     * Inputs are second-based timestamps multiplied by 1000; the result is used in directory names
     * and in the logCreatedAt field.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    fun startUpload(src: List<DroneLog>, logType: Int) {
        // Without a connection nothing is queued or zipped; only onNetworkError is reported.
        if (!NetWorkUtil.isNetworkConnected(ApplicationUtil.getContext())) {
            mOnUploadListener?.onNetworkError()
            return
        }
        currentLogType = logType
        // Rebuilt on each run as "sn,time,powerSeq" per queued log joined by "|", e.g.
        // "A1,100,3|B2,200,1".
        this.qrCode = StringBuilder()
        runOnIO {
            scope.launch(Dispatchers.Main) { mOnUploadListener?.onStart() }
            // Logs with no selected entry are dropped, and the selected entries are copied into
            // new DroneLog objects, so the caller's lists keep their unselected entries.
            val selectLog = src.filter { it.log.any { item -> item.isSelect } }
            if (selectLog.isNotEmpty()) {
                for (log in selectLog) {
                    val meta = DroneLog(log.record, mutableListOf())
                    meta.powerSeq = log.powerSeq
                    meta.time = log.time
                    meta.totalSize = log.totalSize
                    meta.sn = log.sn
                    meta.log.addAll(log.log.filter { it.isSelect })
                    uploadTask.add(meta)
                }
            }

            // With nothing selected, the run completes at once without any zipping.
            if (uploadTask.isEmpty()) {
                uploadComplete()
            } else {

                for (item in uploadTask) {
                    if (qrCode.isNotEmpty()) {
                        qrCode.append("|")
                    }
                    qrCode.append("${item.sn},${item.time},${item.powerSeq}")

                    for (log in item.log) {
                        if (log.files.isNotEmpty()) {
                            try {
                                //查询原始文件目录,zip
                                val localPath = log.files.firstOrNull { it.localPath?.isNotEmpty() == true }
                                    ?.localPath ?: continue
                                // The directory two levels above the first local file is zipped
                                // whole; for "root/SN/session/part/a.log" that is
                                // "root/SN/session".
                                val localFile = File(localPath).parentFile!!.parentFile!!
                                // A metadata failure aborts the whole run and reports onError;
                                // zips already built for earlier entries stay on disk.
                                val metaFile = createMetaFile(log) ?: run {
                                    runOnMain { mOnUploadListener?.onError() }
                                    return@runOnIO
                                }
                                // Zips go into a sibling directory with a "_zip" suffix, so an
                                // archive is never written inside the directory being zipped.
                                val targetDir = File(localFile.parentFile, localFile.name + "_zip")
                                targetDir.mkdirs()
                                val targetFile = File(targetDir, getFileName(log.componentId) + ".zip")
                                if (targetFile.exists()) {
                                    // A leftover zip with the same component name is removed
                                    // before a fresh one is written.
                                    targetFile.delete()
                                }
                                IxtetoLog.d(TAG, "zip file target : ${localFile.absolutePath}  src : ${targetFile.absolutePath}")
                                ZipUtils.zipFiles(listOf(localFile, metaFile), targetFile)
                                // The metadata file only needs to exist inside the archive, so it
                                // is deleted once zipped.
                                metaFile.delete()
                                IxtetoLog.d(TAG, "zip file over : ${targetFile.absolutePath}")
                                val time = Calendar.getInstance().also { it.timeInMillis = log.time * 1000 }
                                val fileSize = targetFile.length()
                                log.fileMD5 = Md5Utils.getFileMD5(targetFile)
                                log.zipFile = targetFile
                                // For example, fileSize 2500 and packSize 1000 give ceil(2.5) = 3
                                // parts.
                                log.totalPart = ceil(fileSize.toFloat() / packSize).toInt()
                                // Sizes of all zips are summed before any chunk is sent.
                                totalUploadSize += fileSize
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                IxtetoLog.w(TAG, "zip file error : ", e)
                                runOnMain { mOnUploadListener?.onError() }
                                return@runOnIO
                            }
                        }
                    }
                }
                nextTask()
                startSpeed()
            }
        }
    }

    /**
     * The JSON is written into the parent of the zipped directory. Returns null when no local path
     * exists, the log type is neither 1 nor 3, or any step throws.
     */
    private fun createMetaFile(t: LogTypeBean): File? {
        try {
            //查询原始文件目录
            val path = t.files.firstOrNull { it.localPath?.isNotEmpty() == true }?.localPath?.let { File(it).parentFile }?.parentFile
                ?: return null
            // 1: drone log, 3: remote controller log
            return when (currentLogType) {
                1 -> writeMetaToFile(createDroneMetaFile(t), path.parentFile ?: return null)
                3 -> writeMetaToFile(createRCMetaFile(t), path.parentFile ?: return null)
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Expected session root under the drone log path: "<localSn>/<formatted time>_<powerSeq>".
     * Metadata builders strip this prefix to get relative paths.
     */
    private fun getLogParentFilePath(log: LogTypeBean): File {
        return File(
            IxtetoDirPathUtils.getDroneLogCatPath(),
            log.localSn + "/" + format.format(log.time * 1000) + "_" + log.powerSeq
        )
    }

    private fun createDroneMetaFile(log: LogTypeBean): String {
        // Only start and finish times are carried over; the other record fields are left empty.
        val records = log.flyTime.map {
            DroneLogFlightRecord("", it.finishTime, emptyList(), it.startTime)
        }
        val files = mutableListOf<DroneLogFile>()
        val path = getLogParentFilePath(log)
        for (item in log.files) {
            if (item.localPath?.isNotEmpty() == true) {
                files.add(
                    DroneLogFile(listOf(File(item.localPath!!.replace("${path.absolutePath}/", "")).parent!!), item.logFile.componentId)
                )
            }
        }
        val peers = log.peerSn.map {
            RemoteInfo("", it.sn)
        }
        // The last argument uses the same "sn,time,powerSeq" form as the qrCode fragments.
        val logData = DroneLogRecord(records, files, log.devName ?: "", peers, log.localSn, log.powerOffTime, log.powerOnTime, "${log.localSn},${log.time},${log.powerSeq}")
        val meta = LogMeta(dronePowerRecords = listOf(logData))
        return Gson().toJson(meta)
    }

    /**
     * Unlike the drone format, this lists the relative file paths themselves and puts them all in
     * a single RemoteLogFile.
     */
    private fun createRCMetaFile(log: LogTypeBean): String {
        val peers = log.peerSn.map { DroneInfo("", it.sn) }
        val path = getLogParentFilePath(log)
        val files = mutableListOf<String>()
        for (item in log.files) {
            if (item.localPath?.isNotEmpty() == true) {
                files.add(item.localPath!!.replace("${path.absolutePath}/", ""))
            }
        }
        val logFile = RemoteLogFile(files)
        val rc = RemoteCtrlPowerRecord(peers, listOf(logFile), log.devName?:"", log.localSn, log.powerOffTime, log.powerOnTime, "${log.localSn},${log.time},${log.powerSeq}")
        val meta = LogMeta(remoteCtrlPowerRecords = listOf(rc))
        return Gson().toJson(meta)
    }

    private fun startUpload(file: LogTypeBean) {
        currentUploadFile = file
        // Parts are numbered from 1 while offsets start at 0.
        currentIndex = 1
        currentOffset = 0
        IxtetoLog.d(TAG, "file : ${file.zipFile?.absolutePath}, total size : ${file.zipFile?.length()}  pack count : ${file.totalPart}")
        start()
    }

    /**
     * The speed counter is cleared for this attempt and the upload runs off the main thread; any
     * exception is reported through uploadFailure.
     */
    private fun start() {
        runOnIO {
            try {
                uploadSpeed.set(0L)
                upload()
            } catch (e: Exception) {
                e.printStackTrace()
                IxtetoLog.w(TAG, "error  : ${e.message}", e)
                uploadFailure()
            }
        }
    }

    /**
     * currentIndex and currentOffset are not reset here, so sending continues from the first chunk
     * the server did not acknowledge.
     */
    fun resumeUpload() {
        scope.launch(Dispatchers.Main) { mOnUploadListener?.onStart() }
        start()
        startSpeed()
    }

    private suspend fun upload() {
        RandomAccessFile(currentUploadFile!!.zipFile, "r").use { file ->
            try {
                if (currentUploadFile == null) {
                    return
                }
                var size: Int
                do {
                    IxtetoLog.d(TAG, "seek to $currentOffset")
                    // Seeking on every pass lets a resumed upload skip the bytes already accepted.
                    file.seek(currentOffset)
                    val byte = ByteArray(packSize)
                    size = file.read(byte)
                    IxtetoLog.d(TAG, "read file size : $size   pack size : $packSize")
                    if (size > 0) {
                        // Only the final short read is trimmed, e.g. 2500 bytes in 1000-byte packs
                        // leaves a last read of 500, so partSize and the payload agree.
                        val uploadByte = if (size != byte.size) {
                            IxtetoLog.d(TAG, "new pack size : $size   data size : ${byte.size}")
                            byte.copyOf(size)
                        } else byte
                        // Index and offset advance only after the server accepts the chunk; on
                        // failure they stay put for resumeUpload, and use closes the file.
                        if (uploadLog(currentOffset, currentIndex, size, currentUploadFile!!.totalPart, uploadByte)) {
                            currentIndex += 1
                            currentOffset += size
                        } else {
                            return
                        }
                    }
                } while (size > 0)
                // Marks rows for the head log's dbId and this component id as uploaded; "-1" is
                // queried when there is no component id.
                LogDatabase.get().logDao.queryLogFileById(uploadTask.first().dbId, (currentUploadFile?.componentId ?: "-1").toString()).forEach {
                    it.isUpload = true
                    LogDatabase.get().logDao.updateLogFile(it)
                }
                currentUploadFile?.zipFile?.delete()
                // nextTask starts the next entry through start, which launches a new IO job, so
                // this call returns after scheduling it.
                nextTask()
            } catch (e: Exception) {
                e.printStackTrace()
                IxtetoLog.w(TAG, "upload error : ", e)
                uploadFailure()
            }
        }
    }

    /**
     * Removes the finished entry from the head log and sends the next one. Emptied logs are
     * dropped from the queue, and uploadComplete runs once no entry remains.
     */
    private suspend fun nextTask() {
        val log = uploadTask.first()
        currentUploadFile?.let {
            log.log.remove(it)
        }
        if (log.log.isNotEmpty()) {
            startUpload(log.log.first())
        } else {
            uploadTask.removeFirst()
            if (uploadTask.isNotEmpty()) {
                var newLog = uploadTask.first()
                // Queued logs whose entry lists are empty are discarded until one with an entry is
                // found.
                while (newLog.log.isEmpty()) {
                    uploadTask.removeFirst()
                    if (uploadTask.isEmpty()) {
                        uploadComplete()
                        return
                    }
                    newLog = uploadTask.first()
                }
                startUpload(newLog.log.first())
            } else {
                uploadComplete()
            }
        }
    }

    /**
     * Stops sending, deletes every zip still queued and empties the queue.
     */
    fun cancelUpload() {
        stopUpload()
        for (item in uploadTask) {
            for (log in item.log) {
                log.zipFile?.delete()
            }
        }
        uploadTask.clear()
    }

    /**
     * The result names both the zip and the fileName field; any unlisted or null id maps to "App".
     */
    private fun getFileName(id: Int?): String {
        return when(id) {
            1 -> "FlightControl"
            2, 3 -> "ImageTransmission"
            33 -> "Camera"
            25 -> "Vision"
            else -> "App"
        }
    }

    /**
     * Sends one chunk as multipart form data and suspends until the callback answers. Returns true
     * on success, and false after calling uploadFailure on an HTTP error or exception.
     */
    private suspend fun uploadLog(offset: Long, index: Int, packSize: Int, totalIndex: Int, bytes: ByteArray): Boolean =
        suspendCoroutine {
            try {
                val file = currentUploadFile!!
                IxtetoLog.i(TAG, "start : ${offset}  index : $index   total pack : ${file.totalPart}  pack size : $packSize")
                val mPart = Mutlipart()
                mPart.setType("multipart/form-data")

                val param = HashMap<String, String>()
                currentUploadFile?.componentId?.let { id -> param["componentId"] = id.toString() }
                UserInfoCache.getInstance().loginInfo?.data?.ixtetoId?.let { id -> param["createdBy"] = id }
                param["fileName"] = getFileName(currentUploadFile?.componentId)
                param["fileOffset"] = offset.toString()
                // This is the size of the whole zip, not of the chunk.
                param["fileSize"] = file.zipFile?.length().toString()
                param["logCreatedAt"] = format.format(Calendar.getInstance().also { c ->
                    c.timeInMillis = file.time * 1000
                }.time) + "_" + currentUploadFile?.powerSeq
                param["logType"] = currentLogType.toString()
                param["partNumber"] = index.toString()
                param["partSize"] = packSize.toString()
                currentUploadFile?.localSn?.let { sn -> param["serialNumber"] = sn }
                // subMd5 covers this chunk only; totalMd5 covers the whole zip, computed when it
                // was built.
                param["subMd5"] = Md5Utils.getMD5String(bytes)
                param["totalMd5"] = file.fileMD5
                param["totalPart"] = totalIndex.toString()
                currentUploadFile?.devName?.let { name -> param["type"] = name }
                val upload = uploadTask.first()
                // True while the current entry is the last one left in the head log, so every
                // chunk of that entry is flagged, not only its final part.
                val isLast = upload.log.size == 1
                IxtetoLog.d(TAG, "is last pack : $isLast")
                param["isLast"] = isLast.toString()
                IxtetoLog.d(TAG, "upload  param : ${Gson().toJson(param)}")
                val arrayInput = ByteArrayInputStream(bytes)
                mPart.addPart(
                    "file",
                    file.zipFile?.name,
                    "*/*",
                    arrayInput
                )
                for ((key, value) in param) {
                    mPart.addPart(key, value)
                }
                val url = "${getLogServiceUrl()}/uav/log/upload"
                IxtetoLog.d(TAG, "start upload url : $url")
                uploadFile(url, uploadHeader(), mPart, {
                    // For the last entry of a log, every accepted chunk writes the log's
                    // "sn,time,powerSeq" into its flight record.
                    if (isLast) {
                        //更新飞行记录
                        val dao = LogDatabase.get().logDao
                        val record = dao.queryLogRecord(upload.dbId)
                        record?.let { r ->
                            uploadTask.firstOrNull()?.let { tk ->
                                r.qrCode = "${tk.sn},${tk.time},${tk.powerSeq}"
                                dao.updateLogRecord(r)
                            }
                        }
                    }
                    it.resumeWith(Result.success(true))
                }, {
                    uploadFailure()
                    it.resumeWith(Result.success(false))
                })
            } catch (e: Exception) {
                e.printStackTrace()
                uploadFailure()
                // Request-building errors count as a failed chunk, so upload stops with index and
                // offset unchanged.
                it.resumeWith(Result.success(false))
            }
        }
}
