/*
 * Packs each selected app log with a JSON meta file into a zip, then sends each zip to the log
 * service in sequential multipart chunks. startUpload resets state, zips the files and calls
 * nextTask, which keeps taking the head of tasks until the queue is empty. For each zip,
 * upload(File) reads packs with splitPack from currentOffset and hands each one to the suspending
 * upload(ByteArray), which wraps the callback-based uploadFile. A failed pack stops the loop but
 * keeps currentIndex and currentOffset, so resumeUpload carries on from that pack of the same zip.
 */
package com.ixteto.log.utils

import android.os.Build
import com.ixteto.drone.sdk.http.Mutlipart
import com.ixteto.drone.sdk.libbase.utils.ZipUtils
import com.ixteto.log.IxtetoLog
import com.ixteto.log.data.AppLogPath
import com.ixteto.log.data.AppLogRecord
import com.ixteto.log.data.LogMeta
import com.ixteto.log.data.db.LogDatabase
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.log.getLogServiceUrl
import com.ixteto.log.uploadHeader
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.Md5Utils
import com.ixteto.utils.NetWorkUtil
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil

class UploadAppTools : BaseUploadTools() {

    private val TAG = "UAT"

    /**
     * Zips still to send; the head is the one being uploaded, and it is removed and deleted only
     * after all its packs succeed.
     */
    internal val tasks: MutableList<File> = mutableListOf()
    /**
     * Set per zip in upload(); a pack is marked last when currentIndex equals this.
     */
    private var currentTaskTotalPackNum = 0
    /**
     * MD5 of the whole head zip, sent as totalMd5 with every pack.
     */
    private var currentTaskMD5 = ""
    // The upload code of each zip as shown to the user; the log file keeps changing while it uploads.
    private val taskCodes = mutableMapOf<String, String>()


    /**
     * Returns after onNetworkError without touching any state when offline. With
     * startWithDroneLog, qrCode starts with droneCode, and each app code is appended after it with
     * a "|" separator.
     */
    fun startUpload(files: List<AppLogEntity>, startWithDroneLog: Boolean = false, droneCode : String? = null) {
        if (!NetWorkUtil.isNetworkConnected(ApplicationUtil.getContext())) {
            mOnUploadListener?.onNetworkError()
            return
        }
        tasks.clear()
        qrCode = StringBuilder()
        if(startWithDroneLog) {
            qrCode = StringBuilder(droneCode ?: "")
        }
        runOnIO {
            onStart()
            startSpeed()
            zipSrcFile(files)
            // Numbering restarts at 1 and the byte offset at 0 before the first zip.
            currentIndex = 1
            currentOffset = 0
            nextTask()
        }
    }

    /**
     * Leaves tasks, currentIndex and currentOffset as they are, so sending restarts at the pack
     * that failed within the head zip.
     */
    fun resumeUpload() {
        runOnIO {
            startSpeed()
            onStart()
            nextTask()
        }
    }

    /**
     * An exception for one entry is logged and that entry is skipped, so it is not queued and gets
     * no code, while later entries are still processed.
     */
    private fun zipSrcFile(files: List<AppLogEntity>) {
        files.forEach { file ->
            try {
                val srcFile = File(IxtetoDirPathUtils.getLogCatPath(), "${file.name}.xlog")
                val zipFile = File(srcFile.parentFile, "${srcFile.nameWithoutExtension}.zip")
                // A leftover zip with the same name is deleted so it is not reused.
                if (zipFile.exists()) zipFile.delete()
                IxtetoLog.d(TAG, "zip file target : ${srcFile.absolutePath}  src : ${zipFile.absolutePath}")
                val metaFile = createMetaInfo(file)
                val fs = mutableListOf<File>().apply {
                    add(srcFile)
                    if (metaFile != null) {
                        add(metaFile)
                    }
                }

                ZipUtils.zipFiles(fs, zipFile)
                // The meta file is only needed inside the zip.
                metaFile?.delete()
                tasks.add(zipFile)
                // Accumulated over every queued zip for progress reporting.
                totalUploadSize += zipFile.length()

                val qrStr =
                    getAppFileQrCode(srcFile)
                taskCodes[zipFile.name] = qrStr
                if (qrCode.isNotEmpty()) {
                    qrCode.append("|")
                }
                qrCode.append(qrStr)
            } catch (e: Exception) {
                e.printStackTrace()
                IxtetoLog.w(TAG, "zip file error ", e)
            }
        }
    }

    /**
     * Builds "ixtetoId,1,seconds" from the file's last-modified time in whole seconds, so 5000 ms
     * becomes 5. The id part is empty when there is no login info.
     */
    fun getAppFileQrCode(file: File): String {
        val timestamp = file.lastModified()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }
        val ixtetoId = UserInfoCache.getInstance().getLoginInfo()?.data?.ixtetoId ?: ""

        return "${ixtetoId},1,${calendar.timeInMillis / 1000}"
    }

    /**
     * Writes a JSON meta description of the app log into the log directory
     * and returns that file, or null if it could not be created.
     */
    private fun createMetaInfo(file: AppLogEntity): File? {
        try {
            val deviceModel = Build.BRAND + " " + Build.MODEL
            val airType = file.name
            val df = SimpleDateFormat("_yyyyMMdd", Locale.getDefault())
            // The entry name must match the "_yyyyMMdd" pattern. Otherwise parse throws, null is
            // returned, and the zip holds only the xlog.
            val date = df.parse(airType)
            val privatePaths = AppLogPath(listOf("${file.name}.xlog"))
            // Seconds at the start of the day parsed from the name.
            val timeStap = date!!.time / 1000
            val ixtetoId = UserInfoCache.getInstance().getLoginInfo()?.data?.ixtetoId ?: ""
            val record = AppLogRecord(
                deviceModel,
                1,
                "",
                listOf(privatePaths),
                timeStap,
                ixtetoId,
                getAppFileQrCode(File(IxtetoDirPathUtils.getLogCatPath(), "${file.name}.xlog")),

            )

            val meta = LogMeta(listOf(record))
            val jsonMeta = Gson().toJson(meta)

            return writeMetaToFile(jsonMeta, File(IxtetoDirPathUtils.getLogCatPath()))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Each call starts a new IO job. upload() calls this again after finishing a zip, so zips are
     * chained one after another until uploadComplete.
     */
    private fun nextTask() {
        runOnIO {
            when (tasks.isEmpty()) {
                true -> uploadComplete()
                false -> upload()
            }
        }
    }

    private suspend fun upload() {
        val srcFile = tasks.first()
        // Float division rounded up, so a 2500-byte zip with packSize 1000 gives 3 packs.
        currentTaskTotalPackNum = ceil(srcFile.length().toFloat() / packSize).toInt()
        currentTaskMD5 = Md5Utils.getFileMD5(srcFile)
        RandomAccessFile(srcFile, "r").use {
            try {
                // Starts at currentOffset, so a resumed upload skips bytes already accepted. The
                // loop ends when splitPack returns null.
                var data = it.splitPack(currentOffset)
                while (data != null) {
                    if (upload(data)) {
                        currentIndex++
                        currentOffset += data.size
                    } else {
                        // Jumps to the catch block with the counters still pointing at the failed
                        // pack.
                        throw IllegalArgumentException("上传失败!")
                    }
                    data = it.splitPack(currentOffset)
                }
                // Reached only after every pack succeeded. The zip is dequeued and deleted, and
                // the counters are reset for the next zip.
                tasks.removeFirst().delete()
                currentIndex = 1
                currentOffset = 0
                nextTask()
            } catch (e: Exception) {
                IxtetoLog.e(TAG, "upload error : ", e)
                uploadFailure()
            }
        }
    }

    /**
     * Suspends until exactly one of the two uploadFile callbacks resumes it with true or false.
     * Requires a non-empty tasks list whose head is the zip being sent.
     */
    private suspend fun upload(data: ByteArray): Boolean = suspendCoroutine {
        IxtetoLog.i(TAG, "start : $currentOffset  index : $currentIndex   total pack : $currentTaskTotalPackNum  pack size : $packSize")
        val mutlipart = Mutlipart()
        mutlipart.setType("multipart/form-data")
        val params = hashMapOf<String, String>()
        UserInfoCache.getInstance().getLoginInfo()?.data?.ixtetoId?.let { params.put("createdBy", it) }
        params["fileName"] = "App" // 文件名称
        params["fileOffset"] = "$currentOffset" // 文件偏移
        params["fileSize"] = "${tasks.first().length()}" // 日志大小
        val df = SimpleDateFormat("_yyyyMMdd", Locale.getDefault())
        val date = df.parse(tasks.first().nameWithoutExtension)
        // The pattern has no time fields, so the time part is always 00:00:00, and a fixed "_1"
        // suffix follows it.
        val logCreatedAt = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)}_${1}"
        params["logCreatedAt"] = logCreatedAt// yyyy-MM-dd HH:mm:ss
        params["logType"] = "2" // 日志类型
        params["partNumber"] = "$currentIndex" // 当前分包
        params["partSize"] = "${packSize}" // 分包大小
        val subMd5 = Md5Utils.getMD5String(data)
        params["subMd5"] = subMd5 // 子包MD5
        params["totalMd5"] = currentTaskMD5
        params["totalPart"] = "$currentTaskTotalPackNum" // 总包数
        // For example, the third of 3 packs.
        val isLast = currentIndex == currentTaskTotalPackNum
        IxtetoLog.d(TAG, "is last pack : ${currentIndex == currentTaskTotalPackNum}")
        params["isLast"] = "$isLast" // 是否最后一个分包

        IxtetoLog.d(TAG, "upload  param : ${Gson().toJson(params)}")

        val byteinput: InputStream = ByteArrayInputStream(data)

        mutlipart.addPart("file", tasks.first().name, "*/*", byteinput)
        params.entries.forEach { (key, value) -> mutlipart.addPart(key, value) }

        val url = "${getLogServiceUrl()}/uav/log/upload"

        IxtetoLog.d(TAG, "start upload url : $url")

        uploadFile(url, uploadHeader(), mutlipart, onSuccess = {
            if (isLast) {
                //最后一次分包成功，更新数据库
                val dao = LogDatabase.get().logDao
                // The entity is stored only if the source xlog still exists. It uses the code
                // captured at zip time, because the log keeps changing and its last-modified time
                // may have moved.
                val srcFile = File(IxtetoDirPathUtils.getLogCatPath(), "${tasks.first().nameWithoutExtension}.xlog")
                if(srcFile.exists()) {
                    val file = AppLogEntity(tasks.first().nameWithoutExtension)
                    file.qrCode = taskCodes[tasks.first().name] ?: getAppFileQrCode(srcFile)
                    dao.insertAppLog(file)
                }
            }

            it.resume(true)
        }) {
            // A false result makes upload(File) throw and report uploadFailure.
            it.resume(false)
        }
    }

}
