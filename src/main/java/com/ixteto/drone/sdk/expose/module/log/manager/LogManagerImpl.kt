/*
 * Implements LogManager as HTTP GET requests sent through OkHttpManager. Each method builds a URL,
 * either from the connection method and log type or from the fields of a LogFile. It then passes a
 * ResponseCallBack whose convert turns the response into a value, and onSuccess maps that value
 * onto the caller's callback or listener. Listings are parsed with one shared Gson instance, pack
 * and delete replies with JSONObject, and downloads are streamed chunk by chunk. The errors
 * reported are COMMAND_FAILED, except a cancelled download, which reports COMMON_CANCEL.
 */
package com.ixteto.drone.sdk.expose.module.log.manager

import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.expose.module.log.infc.DownloadListener
import com.ixteto.drone.sdk.expose.module.log.infc.LogManager
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.ResponseCallBack
import com.ixteto.drone.sdk.http.ResponseInterface
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class LogManagerImpl : LogManager {
    companion object {
        val TAG: String = LogManagerImpl::class.java.simpleName
    }

    private val mGson = Gson()

    /**
     * Lists the logs of one component. WIFI picks the device's LAN host and any other method the
     * loopback host. Drone and Camera each have their own port, and every other LogType shares a
     * third. The path "/log/" is then appended.
     */
    override fun loadLog(getLogMethod: GetLogMethod, logType: LogType, callback: CallbackWithOneParam<LogInfo<LogFileRecordParams>>) {
        val baseUrl = if (getLogMethod == GetLogMethod.WIFI) {
            "http://192.168.1.1"
        } else {
            "http://127.0.0.1"
        }
        val path = "/log/"
        val port = when (logType) {
            LogType.Drone -> ":8085"
            LogType.Camera -> ":8082"
            else -> ":8088"
        }
        val url = "$baseUrl$port$path"
        IxtetoLog.d(TAG, "load log url : $url")
        OkHttpManager.getDownloadManager()
                .get(url, null, object : ResponseCallBack<LogInfo<LogFileRecordParams>?>() {
                    override fun convert(response: ResponseInterface?): LogInfo<LogFileRecordParams>? {
                        val json = response?.string
                        IxtetoLog.d(TAG, "load log :$json")
                        return if (json == null) {
                            null
                        } else {
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime; a plain class literal would lose LogFileRecordParams to
                            // type erasure.
                            mGson.fromJson(json, object : TypeToken<LogInfo<LogFileRecordParams>?>() {}.type)
                        }
                    }

                    // convert yields null for a missing body, and Gson also returns null for an
                    // empty one, so the caller gets COMMAND_FAILED instead of a null LogInfo.
                    override fun onSuccess(response: LogInfo<LogFileRecordParams>?) {
                        if (response != null) {
                            callback.onSuccess(response)
                        } else {
                            callback.onFailure(IxtetoError.COMMAND_FAILED)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        e?.printStackTrace()

                        IxtetoLog.w(TAG, "load log: ", e)
                        callback.onFailure(IxtetoError.COMMAND_FAILED)
                    }
                })
    }

    /**
     * Uses the same host and port rules as loadLog, but requests one power-on sequence: number is
     * appended as given, with no URL encoding, so "7" gives .../log/poweron/7. The request goes
     * through OkHttpManager.get(), while the other methods use the download manager.
     */
    override fun getLogFromSeq(getLogMethod: GetLogMethod, logType: LogType, number: String, callback: CallbackWithOneParam<LogInfo<LogFileParams>>) {
        val baseUrl = if (getLogMethod == GetLogMethod.WIFI) {
            "http://192.168.1.1"
        } else {
            "http://127.0.0.1"
        }
        val path = "/log/poweron/"
        val port = when (logType) {
            LogType.Drone -> ":8085"
            LogType.Camera -> ":8082"
            else -> ":8088"
        }
        val url = "$baseUrl$port$path$number"
        OkHttpManager.get().get(url, null, object : ResponseCallBack<LogInfo<LogFileParams>?>() {
            override fun convert(response: ResponseInterface?): LogInfo<LogFileParams>? {
                val json = response?.string
                IxtetoLog.d(TAG, "get log from seq : $json")
                return json?.let {
                    mGson.fromJson(json, object : TypeToken<LogInfo<LogFileParams>?>() {}.type)
                }
            }

            override fun onSuccess(response: LogInfo<LogFileParams>?) {
                if (response != null) {
                    callback.onSuccess(response)
                } else {
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailure(e: Throwable?) {
                e?.printStackTrace()
                IxtetoLog.d(TAG, "get log from seq:$e")
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Streams one file to the listener inside convert. The order of calls is a cancel check,
     * onStart, one onProgressUpdate per chunk, and then either onCompleted via onSuccess or a
     * single onFailure. The URL joins ip, port, url and logName, with name sent as node_name, and
     * none of these parts is encoded.
     */
    override fun downloadLog(logFile: LogFile, listener: DownloadListener) {
        val callback = object : ResponseCallBack<Boolean>() {
            override fun convert(response: ResponseInterface?): Boolean {
                // A cancel before any read reports COMMON_CANCEL here and returns false; onSuccess
                // then sees isCancel() and stays silent.
                if (listener.isCancel()) {
                    listener.onFailure(logFile.logName, IxtetoError.COMMON_CANCEL)
                    return false
                }
                var speed = 0f
                // The length is floored at 1 so the progress division never divides by zero; an
                // unknown length of -1 becomes 1.
                val totalLength = response!!.contentLength.coerceAtLeast(1)
                var current: Long = 0
                var currentTemp: Long = 0
                // One 4 KiB buffer is reused for every read, so the listener must consume or copy
                // buff[0, len) inside onProgressUpdate before the next read overwrites it.
                val buff = ByteArray(1024 * 4)
                val byteStream = response.inputStream
                IxtetoLog.d(TAG, "download log file size  : $totalLength")
                var len = 0
                var lastTime = System.currentTimeMillis()
                var now = lastTime
                listener.onStart(logFile.logName)
                // isCancel() is polled before every read, so a cancel takes effect within one
                // chunk; the loop also ends when read returns -1 at end of stream.
                while (!listener.isCancel() && byteStream.read(buff, 0, buff.size).also { len = it } > 0) {
                    currentTemp += len.toLong()
                    current += len.toLong()
                    now = System.currentTimeMillis()
                    // Speed in bytes per second is recomputed only once more than 888 ms have
                    // passed, for example 45000 bytes over 900 ms gives 50000. Between samples,
                    // the previous value (initially 0) is repeated.
                    if (now - lastTime > 888) {
                        speed = currentTemp * 1000f / (now - lastTime)
                        currentTemp = 0
                        lastTime = now
                    }
                    // The value is computed in Long before narrowing: 3000 of 12000 bytes gives
                    // 300000 / 12000 = 25.
                    val progress = (100 * current / totalLength).toInt()
                    listener.onProgressUpdate(logFile.logName, buff, len, progress, speed, totalLength)
                }
                byteStream.close()
                // A cancel seen after the loop, even one after the last chunk, is reported as
                // COMMON_CANCEL rather than as completion.
                if (listener.isCancel()) {
                    listener.onFailure(logFile.logName, IxtetoError.COMMON_CANCEL)
                    return false
                }
                return true
            }

            // convert returns false only after reporting COMMON_CANCEL, so this isCancel() check
            // keeps the failure from being reported twice.
            override fun onSuccess(response: Boolean) {
                if (response) {
                    listener.onCompleted(logFile.logName)
                } else {
                    if (!listener.isCancel()) {
                        listener.onFailure(logFile.logName, IxtetoError.COMMAND_FAILED)
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                IxtetoLog.w(TAG, "download log file fail $logFile : ", e)
                listener.onFailure(logFile.logName, IxtetoError.COMMAND_FAILED)
                e?.printStackTrace()
            }
        }
        // Ensures a separator before logName: url "/logs" with logName "a.log" gives
        // "/logs/a.log", and a url already ending in '/' is kept.
        var path = logFile.url
        if (!path.endsWith("/")) {
            path = "$path/"
        }
        val url = "http://${logFile.ip}:${logFile.port}$path${logFile.logName}?node_name=${logFile.name}"
        IxtetoLog.d(TAG, "download log file url : $url")
        val okHttpDownloadManager = OkHttpManager.getDownloadManager()
        okHttpDownloadManager.get(url, null, callback)
    }

    /**
     * Asks the service at packingIp:packingPort to pack the file, passing name, logName and url
     * unencoded. The reply is JSON whose "result" is 0 on success. Any other value, a missing key
     * (which defaults to -1) or an empty body maps to COMMAND_FAILED.
     */
    override fun packLogFile(logFile: LogFile, callback: CallbackWithNoParam) {
        val url = "http://${logFile.packingIp}:${logFile.packingPort}/packing?nodename=${logFile.name}&filename=${logFile.logName}&pathname=${logFile.url}"
        IxtetoLog.d(TAG, "pack log file url : $url")
        val okHttpDownloadManager = OkHttpManager.getDownloadManager()
        okHttpDownloadManager.get(url, null, object : ResponseCallBack<Boolean>() {
            override fun convert(response: ResponseInterface?): Boolean {
                val json = response?.string
                IxtetoLog.d(TAG, "pack log file result : $json")
                return if (json.isNullOrEmpty()) {
                    false
                } else {
                    val packResult = JSONObject(json)
                    //0 成功其他失败
                    packResult.optInt("result", -1) == 0
                }
            }

            override fun onSuccess(response: Boolean) {
                callback.onResult(if (response) IxtetoError.NORMAL else IxtetoError.COMMAND_FAILED)
            }

            override fun onFailure(e: Throwable?) {
                callback.onResult(IxtetoError.COMMAND_FAILED)
                e?.printStackTrace()
            }
        })
    }


    /**
     * Sends url and logName joined directly as filepath. Unlike downloadLog, no '/' is inserted,
     * so url must already end with one: "/logs/" + "a.log" gives "/logs/a.log". The reply follows
     * the same "result" 0 rule as packLogFile.
     */
    override fun deleteLogFile(logFile: LogFile, callback: CallbackWithNoParam) {
        val url = "http://${logFile.ip}:${logFile.port}/delete?filepath=${logFile.url}${logFile.logName}"
        IxtetoLog.d(TAG, "delete log file url : $url")
        val okHttpDownloadManager = OkHttpManager.getDownloadManager()
        okHttpDownloadManager.get(url, null, object : ResponseCallBack<Boolean>() {
            override fun convert(response: ResponseInterface?): Boolean {
                val json = response?.string
                IxtetoLog.d(TAG, "delete log file result : $json")
                return if (json.isNullOrEmpty()) {
                    false
                } else {
                    val deleteResult = JSONObject(json)
                    //0 成功其他失败
                    deleteResult.optInt("result", -1) == 0
                }
            }

            override fun onSuccess(response: Boolean) {
                callback.onResult(if (response) IxtetoError.NORMAL else IxtetoError.COMMAND_FAILED)
            }

            override fun onFailure(e: Throwable?) {
                callback.onResult(IxtetoError.COMMAND_FAILED)
                e?.printStackTrace()
            }
        })
    }


}
