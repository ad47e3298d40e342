/*
 * Parses stored flight log files off the main thread and toggles a record's collected flag,
 * reporting each outcome through a callback posted to the main dispatcher. Both loading methods
 * build a File, check that it exists, pass it to analyseRecordFile, and turn a missing file, a
 * null parse result or any exception into callback(false, null). The collect toggle first saves
 * the flipped flag locally, then sends a collect or cancel request only when the record has a
 * remote id.
 */
package com.ixteto.autelsky.userinfo.model

import com.ixteto.autelsky.util.cancelCollectFlightRecord
import com.ixteto.autelsky.util.collectFlightRecord
import com.ixteto.component.mvp.IModel
import com.ixteto.log.IxtetoLog
import com.ixteto.personal.bean.LoginSuccessBean
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.utils.analyseRecordFile
import com.ixteto.record.flight.utils.flightLogFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlightRecordDetailModel : IModel {
    private val TAG = "FlightRecordDetailModel"
    /**
     * All three methods launch into this one scope, and each main-thread callback is launched as a
     * child of the job that produced it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Lazy, so the cached login info is read once, on first use, and kept for the life of this
     * model even if the cache changes later.
     */
    private val loginBean: LoginSuccessBean? by lazy { UserInfoCache.getInstance().loginInfo }

    fun getFlightRecordDetail(
        record: FlightRecord,
        callback: (success: Boolean, details: Pair<Int, List<IFlightRecordData>>?) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                val fileName = record.fileName
                // The record's file name is resolved against the flightLogFile directory, not used
                // as a full path.
                val file = File(flightLogFile, fileName)
                if (!file.exists()) {
                    IxtetoLog.w(TAG, "flight record file is not exists ! file : $fileName")
                    // Scheduling the callback on Main and then returning skips parsing; the outer
                    // job stays active until this child finishes.
                    launch(Dispatchers.Main) {
                        callback(false, null)
                    }
                    return@launch
                }
                // Null means the file could not be parsed; a non-null pair is handed to the caller
                // unchanged.
                val analyseRecordFile = analyseRecordFile(file)
                if (analyseRecordFile == null) {
                    IxtetoLog.w(TAG, "analyse record file error ,file : $fileName")
                    launch(Dispatchers.Main) {
                        callback(false, null)
                    }
                    return@launch
                }
                launch(Dispatchers.Main) {
                    callback(true, analyseRecordFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Falls back to localizedMessage when message is null.
                IxtetoLog.e(TAG, "get flight record detail error !!! ${e.message?:e.localizedMessage}")
                launch(Dispatchers.Main) {
                    callback(false, null)
                }
            }

        }
    }

    fun getFlightRecordFromTestFile(
        path: String,
        callback: (success: Boolean, details: Pair<Int, List<IFlightRecordData>>?) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            try {

                val file = File(path)
                if (!file.exists()) {
                    IxtetoLog.w(TAG, "flight record file is not exists ! file : $path")
                    launch(Dispatchers.Main) {
                        callback(false, null)
                    }
                    return@launch
                }
                val analyseRecordFile = analyseRecordFile(file)
                if (analyseRecordFile == null) {
                    IxtetoLog.w(TAG, "analyse record file error ,file : $path")
                    launch(Dispatchers.Main) {
                        callback(false, null)
                    }
                    return@launch
                }
                // Only the success path waits 2000 ms; the failure paths report at once.
                delay(2000)
                launch(Dispatchers.Main) { callback(true, analyseRecordFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                IxtetoLog.e(TAG, "get flight record detail error !!! ${e.message?:e.localizedMessage}")
                launch(Dispatchers.Main) {
                    callback(false, null)
                }
            }

        }
    }


    fun changeRecordCollectStatus(record: FlightRecord, callback: (success: Boolean) -> Unit) {

        scope.launch(Dispatchers.Default) {
            // The flag is flipped on the caller's own object, so the caller sees the new value
            // before the database write.
            record.isCollect = !record.isCollect
            FlightRecordDatabase.getDatabase().getRecordDao().update(record)
            val flightRecordId = record.flightRecordId
            // A record with no remote id changes only in the local database.
            if (flightRecordId != null) {
                try {
                    if (record.isCollect) {
                        collectFlightRecord(loginBean!!, flightRecordId)
                    } else {
                        cancelCollectFlightRecord(loginBean!!, flightRecordId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // This reports true whenever the database update returns, because request exceptions
            // are caught above and only printed.
            launch(Dispatchers.Main) { callback(true) }
        }
    }

}
