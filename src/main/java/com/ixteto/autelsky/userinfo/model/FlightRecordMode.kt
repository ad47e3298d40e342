/*
 * Keeps the signed-in user's flight logs in step between the local record database, the flight-log
 * directory and the server. syncFlightRecord pages through the server's record ids and downloads
 * and unzips those that no local row carries. It parses each file's header into a FlightRecord
 * row, then zips and uploads local rows that still lack a server id or unique file name, and
 * reports through the callback on the main dispatcher. Every request builds a form map from
 * loginBean, adds each entry as a field, then adds a "_sign" field computed over that same map.
 * deleteRecord and collectRecord change local rows and files, and deleteAllRecord asks the server
 * to drop one record's files.
 */
package com.ixteto.autelsky.userinfo.model

import com.ixteto.autelsky.util.cancelCollectFlightRecord
import com.ixteto.autelsky.util.collectFlightRecord
import com.ixteto.autelsky.util.gson
import com.ixteto.component.mvp.IModel
import com.ixteto.drone.sdk.http.FormParams
import com.ixteto.drone.sdk.http.HttpResponseException
import com.ixteto.drone.sdk.http.Mutlipart
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.libbase.utils.ZipUtils
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.bean.LoginSuccessBean
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.utils.analyseRecordFile
import com.ixteto.record.flight.utils.flightLogFile
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.SignUtil
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All background work is launched in the injected scope, and each database access fetches the DAO
 * again through FlightRecordDatabase.getDatabase().
 */
class FlightRecordMode(private val scope: CoroutineScope) : IModel {

    private val TAG = "FlightRecordMode"

    /**
     * The reference is cached on first access. Many methods below dereference it with !!, so they
     * need a logged-in user when they run.
     */
    val loginBean: LoginSuccessBean? by lazy { UserInfoCache.getInstance().loginInfo }

    /**
     * Used both as the page size for the id listing and as the step added to the offset. A page
     * that returns fewer ids than this ends paging.
     */
    private val idCount = 100

    /**
     *  同步飞机记录
     */
    fun syncFlightRecord(isCollect: Boolean, callBack: SyncFlightRecordCallback) {
        // Work runs on Dispatchers.Default, and every callback is posted back with
        // Dispatchers.Main.
        scope.launch(Dispatchers.Default) {
            try {
                // Only first-page network failures reach the handlers below. A failure on a later
                // page just ends paging with the ids gathered so far.
                val flyRecordIds = requestFlightRecordFromService(isCollect)
                // Empty means the server listed nothing or there is no login, so only the upload
                // step runs.
                if (flyRecordIds.isNullOrEmpty()) {
                    startUploadFlightRecord(isCollect, callBack)
                } else {
                    filterFlyRecord(flyRecordIds, isCollect, callBack)
                }
            } catch (e: IOException) {
                IxtetoLog.w(
                    TAG,
                    "sync flight record error  :${e.message ?: e.localizedMessage}"
                )
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    callBack.onFail()
                }
            } catch (e: HttpResponseException) {
                IxtetoLog.w(
                    TAG,
                    "sync flight record error  :${e.msg}"
                )
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    callBack.onFail()
                }
            } catch (e: Exception) {
                IxtetoLog.w(
                    TAG,
                    "sync flight record error  :${e.message ?: e.localizedMessage}"
                )
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    callBack.onFail()
                }
            }
        }
    }

    /**
     *  过滤需要下载的飞行记录
     */
    private suspend fun filterFlyRecord(
        flyRecordIds: List<FlyRecordId>,
        isCollect: Boolean,
        callback: SyncFlightRecordCallback
    ) {
        // Keeps the server ids that no local row of this user carries. For example, server ids A,
        // B and C with local rows for A and C leave only B to download.
        val result = ArrayList<FlyRecordId>()
        val flightRecordDatabase = FlightRecordDatabase.getDatabase()
        val recordDao = flightRecordDatabase.getRecordDao()
        val dbRecord = recordDao.getFlightRecord(loginBean!!.data.ixtetoId)
        if (dbRecord.isNullOrEmpty()) {
            result.addAll(flyRecordIds)
        } else {
            flyRecordIds.forEach {
                if (dbRecord.none { record -> record.flightRecordId == it.flyrecordId }) {
                    result.add(it)
                }
            }
        }
        if (result.isNotEmpty()) {
            downloadFlyRecord(result, isCollect)
        }
        // Upload runs whether or not anything was downloaded, so the sync always ends through
        // startUploadFlightRecord's callback.
        startUploadFlightRecord(isCollect, callback)
    }

    /**
     *  下载飞行记录
     */
    private fun downloadFlyRecord(
        flyRecordId: List<FlyRecordId>,
        isCollect: Boolean
    ) {
        // Downloads block the current thread one file at a time.
        flyRecordId.forEach { flyRecord ->
            if (isCollect && !flyRecord.isFavorite){
                return@forEach
            }
            // A record may have several files. Each file is signed with its own uniqFilename and
            // downloaded on its own, and a failure on one is logged before the loop moves on.
            flyRecord.files.forEach { record ->

                val params = FormParams()
                val map = HashMap<String, String>()
                map["ixtetoId"] = loginBean!!.data.ixtetoId
                map["actCode"] = loginBean!!.data.actCode
                map["userCode"] = loginBean!!.data.code
                map["flyrecordId"] = flyRecord.flyrecordId
                map["uniqFilename"] = record.uniqFilename
                map.forEach {
                    params.addForm(it.key, it.value)
                }
                // The signature is computed over the map only, so the map and the form fields must
                // hold the same entries and _sign itself is not signed.
                params.addForm(
                    "_sign",
                    SignUtil.paramSign(map)
                )
                // The server's original file name decides where the download is written. A name
                // that would resolve outside the log directory is refused.
                val file = resolveLogFile(record.oriFilename)
                if (file == null) {
                    IxtetoLog.w(TAG, "download flight record error  :  invalid file name ${record.oriFilename}")
                    // Inside the inner loop this skips only the current file.
                    return@forEach
                }

                try {
                    IxtetoLog.d(
                        TAG,
                        "download record file  : http://app.flightrecord.example/personal_center/?a=downloadFlyrecordFile"
                    )
                    OkHttpManager.get().downloadFile(
                        "http://app.flightrecord.example/personal_center/?a=downloadFlyrecordFile",
                        null,
                        params,
                        file
                    )
                    // A download without a .zip extension is kept as it is. A zip is expanded and
                    // replaced by its extracted file.
                    val flyFile = unzip(file)
                    if (null != flyFile) {
                        parseAndSaveFlightRecords(flyFile, flyRecord, record)
                    }
                } catch (e: HttpResponseException) {
                    IxtetoLog.w(TAG, "download flight record error  :  ${e.msg}")
                    e.printStackTrace()
                } catch (e: IOException) {
                    IxtetoLog.w(
                        TAG,
                        "download flight record error  :  ${e.message ?: e.localizedMessage}"
                    )
                    e.printStackTrace()
                } catch (e: Exception) {
                    IxtetoLog.w(
                        TAG,
                        "download flight record error  :  ${e.message ?: e.localizedMessage}"
                    )
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Both paths are canonicalised before comparing, so ".." segments and links are resolved
     * first. For example, "a.log" gives base/a.log, while "../a.log", or a name that resolves to
     * the base itself, gives null because the result must start with the base path plus a
     * separator.
     */
    private fun resolveLogFile(name: String): File? {
        val base = flightLogFile.canonicalFile
        val target = File(base, name).canonicalFile
        return if (target.path.startsWith(base.path + File.separator)) target else null
    }

    /**
     * Expects the archive to expand to a file named like the zip without its extension, so
     * "f.bin.zip" yields "f.bin". The zip is deleted once extraction returns. Null means
     * extraction threw or the expected file is missing.
     */
    private fun unzip(zipFile: File): File? {
        IxtetoLog.d(TAG, "un zip file ${zipFile}")
        try {
            if (zipFile.extension != "zip") {
                IxtetoLog.d(TAG, "file is not zip !!")
                return zipFile
            }
            ZipUtils.upZipFile(zipFile, IxtetoDirPathUtils.getFlightLogPath())
            val file = File(IxtetoDirPathUtils.getFlightLogPath(), zipFile.nameWithoutExtension)
            zipFile.delete()
            if (file.exists()) {
                IxtetoLog.d(TAG, "un zip file success : $file")
                return file
            } else {
                IxtetoLog.w(TAG, "un zip file error , file not exists !!!$file")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     *  解析飞行记录并存储到数据库
     */
    private fun parseAndSaveFlightRecords(
        file: File,
        flyRecord: FlyRecordId,
        flyRecordFile: RecordFile
    ) {
        // Only the first FlightRecordHeadData in the parsed list is used. A file without one
        // inserts nothing.
        val pair = analyseRecordFile(file)
        if (pair == null || pair.second.isNullOrEmpty()) {
            IxtetoLog.w(TAG, "parse file error !!!!!")
            return
        }
        val flightRecordHeadData =
            pair.second.filterIsInstance<FlightRecordHeadData>().firstOrNull()
        flightRecordHeadData?.let {
            // With the server record id and unique file name both filled in, the new row is
            // treated as already synced by getNotUploadRecord's filter, as long as neither value
            // is empty.
            val flightRecord = FlightRecord(
                id = 0,
                userId = loginBean!!.data.ixtetoId,
                createTime = it.flightAt,
                fileName = file.name,
                proSN = flyRecord.proSN,
                flightRecordId = flyRecord.flyrecordId,
                uniqFilename = flyRecordFile.uniqFilename,
                location = it.locationName,
                distance = it.distance,
                maxHigh = it.maxAltitude,
                flightTime = it.flightTime,
                isCollect = flyRecord.isFavorite
            )
            val flightRecordDatabase = FlightRecordDatabase.getDatabase()
            val recordDao = flightRecordDatabase.getRecordDao()
            recordDao.insert(flightRecord)
        }
    }

    /**
     * Uses the same parsing as parseAndSaveFlightRecords but leaves server id, serial, unique file
     * name and favourite flag to FlightRecord's defaults. It runs on the caller's thread.
     */
    fun testParse(file: File){
        val pair = analyseRecordFile(file)
        if (pair == null || pair.second.isNullOrEmpty()) {
            IxtetoLog.w(TAG, "parse file error !!!!!")
            return
        }
        val flightRecordHeadData =
            pair.second.filterIsInstance<FlightRecordHeadData>().firstOrNull()
        flightRecordHeadData?.let {
            val flightRecord = FlightRecord(
                id = 0,
                userId = loginBean!!.data.ixtetoId,
                createTime = it.flightAt,
                fileName = file.name,
                location = it.locationName,
                distance = it.distance,
                maxHigh = it.maxAltitude,
                flightTime = it.flightTime
            )
            val flightRecordDatabase = FlightRecordDatabase.getDatabase()
            val recordDao = flightRecordDatabase.getRecordDao()
            recordDao.insert(flightRecord)
        }
    }

    /**
     *  从服务器获取飞行记录id
     */
    private fun requestFlightRecordFromService(isCollect: Boolean): List<FlyRecordId> {
        // Example: with 230 ids on the server, offsets 0 and 100 return 100 each and offset 200
        // returns 30, which is under idCount and stops the loop. A page of exactly idCount ids
        // triggers one more request, which may come back empty. A null page stops the loop and
        // keeps what was gathered.
        val flyRecordId = ArrayList<FlyRecordId>()
        var offset = 0
        while (true) {
            val flyRecord = requestFlightRecord(isCollect, offset) ?: break
            val data = flyRecord.second ?: break
            flyRecordId.addAll(data)
            if (flyRecord.first >= idCount) {
                offset += idCount
            } else {
                break
            }
        }
        return flyRecordId
    }

    /**
     *  分页获取飞行记录id
     */
    private fun requestFlightRecord(isCollect: Boolean, idOffset: Int): Pair<Int, List<FlyRecordId>>? {
        // Without a login nothing is requested, and the null return ends paging.
        val loginBean = loginBean ?: return null
        try {
            val params = FormParams()
            val map = HashMap<String, String>()
            map["ixtetoId"] = loginBean.data.ixtetoId
            map["actCode"] = loginBean.data.actCode
            map["userCode"] = loginBean.data.code
            map["idCount"] = idCount.toString()
            map["idOffset"] = idOffset.toString()
            map["searchFavorited"] = isCollect.toString()
            map["model"] = "2"
            map.forEach {
                params.addForm(it.key, it.value)
            }
            params.addForm(
                "_sign",
                SignUtil.paramSign(map)
            )
            val result = OkHttpManager.get()
                .postNotCallback("http://app.flightrecord.example/personal_center/?a=fetchFlyrecord", null, params)
                .toString()
            IxtetoLog.d(TAG, "requestFlightRecordFromService   :  $result")
            val data = gson.fromJson<HttpResult<FlyRecord>>(
                result,
                object : TypeToken<HttpResult<FlyRecord>>() {}.type
            )
            // The page is used only when the envelope code is 1 and the inner status is "ok". The
            // first element of the pair is the page size that drives the offset.
            return if (data.code == 1 && data.data.status == "ok"){
                data.data.flyrecordIds.size to data.data.flyrecordIds
            }else{
                null
            }
        } catch (e: HttpResponseException) {
            IxtetoLog.w(TAG, "get flight record error  :  ${e.msg}")
            e.printStackTrace()
            // On the first page the error is rethrown so syncFlightRecord reports onFail. On later
            // pages it is swallowed, and the null return stops paging. JSON parse errors are not
            // caught here at all.
            if (idOffset == 0) throw e
        } catch (e: IOException) {
            IxtetoLog.w(
                TAG,
                "get flight record error  :  ${e.message ?: e.localizedMessage}"
            )
            e.printStackTrace()
            if (idOffset == 0) throw e
        }
        return null
    }

    /**
     *  开始上传飞行记录
     */
    private suspend fun startUploadFlightRecord(
        isCollect: Boolean, callback: SyncFlightRecordCallback
    ) {
        // Records are uploaded one after another. An exception from any of them stops the rest and
        // propagates to syncFlightRecord, so onSuccess is posted only when every upload returned
        // normally.
        val file = getNotUploadRecord(isCollect)
        IxtetoLog.d(TAG, "start upload flight record file  : ${file?.size}")
        if (file.isNullOrEmpty()){
            scope.launch(Dispatchers.Main) {
                callback.onSuccess()
            }
            return
        }
        file.forEach {
            uploadOneFlightRecord(it)
        }
        scope.launch(Dispatchers.Main) {
            callback.onSuccess()
        }
    }

    /**
     *  上传单个文件
     */
    private suspend fun uploadOneFlightRecord(record: FlightRecord) {
        val db = FlightRecordDatabase.getDatabase()
        val recordDao = db.getRecordDao()
        val readFile = File(flightLogFile, record.fileName)
        IxtetoLog.d(TAG, "upload one flight record file : ${readFile}  ${readFile.exists()}")
        if (!readFile.exists()) {
            return
        }
        IxtetoLog.d(
            TAG,
            "is need request flight record id from service : ${record.flightRecordId.isNullOrEmpty()}"
        )
        if (record.flightRecordId.isNullOrEmpty()) {
            val flyRecordId = requestFlightId(record)
            IxtetoLog.d(TAG, "request flight record upload id  :  $flyRecordId")
            // A null reply (no login or a failed request) or an "error" status throws, which
            // aborts the whole sync.
            if (flyRecordId == null || flyRecordId.status == "error") {
                throw IllegalArgumentException(flyRecordId?.toString() ?: "uploadOneFlightRecord error")
            }
            record.flightRecordId = flyRecordId.flyrecordId
            recordDao.update(record)
        }
        val uploadRecord = uploadFlightRecord(record)
        uploadRecord?.apply {
            IxtetoLog.d(TAG, "upload file result==>$this")
            // Only an "ok" status with at least one file entry fills uniqFilename. Otherwise the
            // row still matches getNotUploadRecord and is retried on the next sync.
            if (status == "ok" && uploadfile.isNotEmpty()) {
                record.uniqFilename = uploadfile[0].newFilename
                recordDao.update(record)
            }
        }
    }

    /**
     *  上传文件
     */
    private suspend fun uploadFlightRecord(
        record: FlightRecord
    ): UploadFlyRecord? {
        val readFile = File(flightLogFile, record.fileName)
        // The zip is written next to the log as "<name>.zip" and deleted in the finally block,
        // whether the upload succeeds or throws.
        val file = File(flightLogFile, "${record.fileName}.zip")
        try {
            IxtetoLog.d(TAG, "start zip file ${readFile.name}  zipFile:${file.name}")
            ZipUtils.zipFile(readFile, file)
            loginBean ?: return null

            val params = Mutlipart()
            params.setType("multipart/form-data")
            val map = HashMap<String, String>()
            map["ixtetoId"] = loginBean!!.data.ixtetoId
            map["actCode"] = loginBean!!.data.actCode
            map["userCode"] = loginBean!!.data.code
            // uploadOneFlightRecord sets the server id before calling, so it is non-null here.
            map["flyrecordId"] = record.flightRecordId!!
            map["favorite"] = record.isCollect.toString()

            // The zip goes in as part "userfile". The text fields follow, and the signature covers
            // only the map, not the file.
            params.addPart("userfile", file.name, "application/zip", file)
            map.forEach {
                params.addPart(it.key, it.value)
            }
            params.addPart(
                "_sign",
                SignUtil.paramSign(map)
            )
            val result = OkHttpManager.get()
                .postNotCallback("http://app.flightrecord.example/personal_center/?a=uploadFlyRecord", null, params)
                .toString()
            IxtetoLog.d(TAG, "upload flight record file result : $result")
            val data = gson.fromJson<HttpResult<UploadFlyRecord>>(
                result,
                object : TypeToken<HttpResult<UploadFlyRecord>>() {}.type
            )
            return data.data

        } catch (e: HttpResponseException) {
            IxtetoLog.w(TAG, "upload flight record error  :  ${e.msg}")
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            IxtetoLog.w(
                TAG,
                "upload flight record error  :  ${e.message ?: e.localizedMessage}"
            )
            e.printStackTrace()
            throw e
        } finally {
            file.delete()
        }
        return null
    }

    /**
     * Asks the server for a new record id for an upload. Unlike the other requests, this one also
     * sends the login token. Any exception, including a parse error, is logged and turned into
     * null.
     */
    private fun requestFlightId(
        record: FlightRecord
    ): ReqFlyRecord? {
        loginBean ?: return null
        try {
            val params = FormParams()
            val map = HashMap<String, String>()
            map["ixtetoId"] = loginBean!!.data.ixtetoId
            map["actCode"] = loginBean!!.data.actCode
            map["userCode"] = loginBean!!.data.code
            map["token"] = loginBean!!.data.token
            map["model"] = "2"
            map.forEach {
                params.addForm(it.key, it.value)
            }
            params.addForm(
                "_sign",
                SignUtil.paramSign(map)
            )
            val result = OkHttpManager.get()
                .postNotCallback("http://app.flightrecord.example/personal_center/?a=reqUploadFlyrecordTask", null, params)
                .toString()

            IxtetoLog.d(TAG, "request upload file id : $result")
            val data = gson.fromJson<HttpResult<ReqFlyRecord>>(
                result,
                object : TypeToken<HttpResult<ReqFlyRecord>>() {}.type
            )
            return data.data
        } catch (e: Exception) {
            e.printStackTrace()
            IxtetoLog.w(TAG, "upload file error : ${e.message ?: e.localizedMessage}")
        }
        return null
    }

    /**
     * 获取未上传的飞行记录
     */
    private fun getNotUploadRecord(isCollect: Boolean): List<FlightRecord>? {
        // A row needs upload when it lacks a server id or a unique file name. For example, a row
        // that has an id but no uniqFilename, because its upload was never confirmed, is included.
        // In favourites mode only favourite rows qualify, and rows whose log file is gone are
        // dropped.
        val loginBean = loginBean ?: return null
        val db = FlightRecordDatabase.getDatabase()
        val recordDao = db.getRecordDao()
        val list = recordDao.getFlightRecord(loginBean.data.ixtetoId)
        val result = if (isCollect) {
            list.filter {
                (it.flightRecordId.isNullOrEmpty() || it.uniqFilename.isNullOrEmpty()) && it.isCollect
            }
        } else {
            list.filter {
                it.flightRecordId.isNullOrEmpty() || it.uniqFilename.isNullOrEmpty()
            }
        }
        return result.filter {
            File(flightLogFile, it.fileName).exists()
        }
    }

    /**
     *  删除全部记录
     *  @param isDeleteCollect 删除收藏记录
     */
    fun deleteRecord(isDeleteCollect: Boolean, callback: OnRequestCallback) {
        // Runs on Dispatchers.IO and touches only local data; server copies are left alone. With
        // isDeleteCollect, all of the user's rows go, then every entry directly in the log
        // directory, including files that belong to no row. Otherwise only non-favourite rows and
        // their files are removed. onSuccess is then posted on Main.
        scope.launch(Dispatchers.IO) {
            val db = FlightRecordDatabase.getDatabase()
            val recordDao = db.getRecordDao()
            val record = if (isDeleteCollect) {
                recordDao.getFlightRecord(loginBean!!.data.ixtetoId)
            } else {
                recordDao.getNotCollectFlightRecord(loginBean!!.data.ixtetoId)
            }
            record.forEach {
                recordDao.delete(it)
                File(flightLogFile, it.fileName).delete()

            }
            if (isDeleteCollect) {
                flightLogFile.listFiles().forEach {
                    it.delete()
                }
            }
            scope.launch(Dispatchers.Main) {
                callback.onSuccess()
            }
        }
    }

    /**
     *  删除服务器飞行记录文件
     */
    @Throws(HttpResponseException::class, IOException::class)
    suspend fun deleteAllRecord(id: String) {
        val params = FormParams()
        val map = HashMap<String, String>()
        map["ixtetoId"] = loginBean!!.data.ixtetoId
        map["actCode"] = loginBean!!.data.actCode
        map["userCode"] = loginBean!!.data.code
        map["flyrecordId"] = id
        map.forEach {
            params.addForm(it.key, it.value)
        }
        params.addForm(
            "_sign",
            SignUtil.paramSign(map)
        )
        OkHttpManager.get()
            .postNotCallback(
                "http://app.flightrecord.example/personal_center/?a=delFlyrecordIdAllFiles",
                null,
                params
            )
    }

    /**
     *  标记飞行记录
     */
    fun collectRecord(record: FlightRecord, callback: OnRequestCallback) {
        scope.launch(Dispatchers.Default) {
            // The passed record object itself is flipped and saved. onSuccess is posted before the
            // server is told, so the callback reports only the local change.
            record.isCollect = !record.isCollect
            FlightRecordDatabase.getDatabase().getRecordDao().update(record)
            scope.launch(Dispatchers.Main) {
                callback.onSuccess()
            }
            // The server is told only when the row has a server id, and failures there are just
            // printed, so the local flag stays flipped.
            record.flightRecordId?.also {
                try {
                    if (record.isCollect) {
                        collectFlightRecord(loginBean!!, it)
                    } else {
                        cancelCollectFlightRecord(loginBean!!, it)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * This class invokes both methods on Dispatchers.Main.
     */
    interface SyncFlightRecordCallback {
        fun onFail()

        fun onSuccess()
    }

    /**
     * Callbacks from this class arrive on Dispatchers.Main.
     */
    interface OnRequestCallback {

        fun onSuccess()

        fun onFail()
    }
}
