/*
 * Wraps the drone log calls on the DroneProxy singleton and hands each callback outcome to lambdas
 * that the caller supplies. A summary call lists log records for a retrieval method and log type.
 * A second call fetches one record's file data by its sequence number, and a third asks the drone
 * to pack a log file. No state is kept besides the log tag.
 */
package com.ixteto.log.model

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecord
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class LogModel{

    /**
     * Falls back to an empty tag when the class has no simple name.
     */
    private val TAG = LogModel::class.simpleName ?: ""

    /**
     * 查询日志列表
     */
    fun getDroneLogSummary(getLogMethod: GetLogMethod, logType: LogType, result: (LogInfo<LogFileRecordParams>)->Unit, fail: (IxtetoError)->Unit ) {
        // Each outcome is passed straight from the proxy callback to the lambda, so it runs on
        // whatever thread the proxy uses for that callback.
        DroneProxy.get().loadLog(getLogMethod, logType, object : CallbackWithOneParam<LogInfo<LogFileRecordParams>> {
                override fun onFailure(error: IxtetoError) {
                    fail(error)
                }

                override fun onSuccess(data: LogInfo<LogFileRecordParams>) {
                    result(data)
                }
            })
    }

    /**
     * 下载日志列表
     */
    fun getLogMessageInfo(getLogMethod: GetLogMethod, logType: LogType, file: LogFileRecord, result: (LogInfo<LogFileParams>)->Unit, fail: (IxtetoError)->Unit ) {
        // The record is identified to the proxy only by its seq value, converted to a string; the
        // rest of the record is not sent.
        DroneProxy.get().getLogFile(getLogMethod, logType,file.seq.toString(),object :CallbackWithOneParam<LogInfo<LogFileParams>>{
            override fun onFailure(error: IxtetoError) {
                fail(error)
            }

            override fun onSuccess(data: LogInfo<LogFileParams>) {
                result(data)
            }
        })
    }

    /**
     * 压缩日志文件
     * @param result begin pack success/fail
     */
    fun packLog(logFile: LogFile, result: (Boolean)->Unit) {
        IxtetoLog.d(TAG, "pack log file : ${logFile.logName}")
        // Packing reports one error code through onResult instead of separate success and failure
        // callbacks.
        DroneProxy.get().packLogFile(logFile, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "pack log file result : $code  $logFile")
                // Only IxtetoError.NORMAL counts as success; every other code reports false.
                result(code == IxtetoError.NORMAL)
            }
        })
    }

}
