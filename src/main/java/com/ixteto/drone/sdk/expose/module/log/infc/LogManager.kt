/*
 * Declares the log operations offered to callers: listing a component's logs, fetching the logs of
 * one power-on sequence, streaming a file to a DownloadListener, and asking the device to pack or
 * delete a file. Every operation returns nothing and reports its result later through a callback
 * or listener.
 */
package com.ixteto.drone.sdk.expose.module.log.infc

import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

interface LogManager {
    fun loadLog(getLogMethod: GetLogMethod, logType: LogType, callback: CallbackWithOneParam<LogInfo<LogFileRecordParams>>)
    fun getLogFromSeq(getLogMethod: GetLogMethod, logType: LogType, number: String, callback: CallbackWithOneParam<LogInfo<LogFileParams>>)
    fun downloadLog(logFile: LogFile, listener: DownloadListener)
    fun packLogFile(logFile: LogFile, callback: CallbackWithNoParam)
    fun deleteLogFile(logFile: LogFile, callback: CallbackWithNoParam)
}
