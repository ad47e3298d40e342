/*
 * Declares the contract an app uses to reach a drone without depending on its concrete class; the
 * drone object itself comes back from getDrone as type T. The methods cover connection state,
 * on-board storage, camera media, and flight logs. Listeners are registered and removed in pairs,
 * and their events arrive through DroneConnectListener. Media results come back through the nested
 * Callback and CallbackProgress interfaces, while log operations use the SDK's own callback types.
 */
package com.ixteto.autelsky.proxy

import android.content.Context

import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.expose.module.log.infc.DownloadListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

interface IDroneProxy<T> {
    fun init(ctx: Context, debug:Boolean)

    fun addConnectedListener(listener: DroneConnectListener)

    fun removeConnectedListener(listener: DroneConnectListener)

    /**
     * The callback defaults to null, so callers that don't need a completion result can leave it
     * out.
     */
    fun mediaChanged(open: Boolean, callback: CallbackWithNoParam? = null)

    fun isConnect(): Boolean

    fun isConnectCamera(): Boolean

    fun isConnectPhotos(): Boolean

    fun isConnectRC(): Boolean

    fun getDrone(): T

    fun hasSdcard(): Boolean

    fun hasEmmc(): Boolean

    /**
     * The list is not returned directly; it arrives later in callback.onResult together with a
     * numeric code.
     */
    fun loadMedia(callback: Callback<List<MediaInfo>>, type: Int, start: Int, count: Int)

    /**
     * Progress, data chunks and failure are all reported through callbackProgress, not through a
     * return value.
     */
    fun downloadMedia(item: MediaInfo, storeType: Int, mediaType: Int, callbackProgress: CallbackProgress)

    fun deleteMedia(item: MediaInfo, storeType: Int, callBack: Callback<Void>)

    fun consumeAndGetFirst(): Boolean

    /**
     * 获取飞行日志记录列表
     * @param getLogMethod
     * @param callback
     */
    fun loadLog(getLogMethod: GetLogMethod, logType: LogType, callback: CallbackWithOneParam<LogInfo<LogFileRecordParams>>)

    /**
     * 推送某天的记录文件
     * @param logType
     * @param callback
     */
    fun getLogFile(getLogMethod: GetLogMethod,logType: LogType, number: String, callback: CallbackWithOneParam<LogInfo<LogFileParams>>)

    /**
     * 下载飞行日志文件
     * @param logFile
     * @param listener
     */
    fun downloadLogFile(logFile: LogFile, listener: DownloadListener)

    /**
     * 日志打包
     * @param logFile
     * @param callback
     */
    fun packLogFile(logFile: LogFile, callback: CallbackWithNoParam)

    /**
     * 删除日志压缩包文件
     * @param logFile
     * @param callback
     */
    fun deleteLogFile(logFile: LogFile, callback: CallbackWithNoParam)

    /**
     * Pairs a numeric result code with the payload; the meaning of each code value is up to the
     * implementation.
     */
    interface Callback<T> {
        fun onResult(code: Int, data: T)
    }

    interface CallbackProgress {
        /**
         * Returning true asks the download to stop; when it is checked depends on the
         * implementation.
         */
        fun isCanceled(): Boolean

        fun onStart()

        /**
         * Only the bytes from offset, count long, in data are valid for this chunk.
         */
        fun onProgress(data: ByteArray, offset: Int, count: Int, speed: String, progress: Int, wifi: Boolean)

        fun onFailed(code: Int)
    }

    /**
     * Register with addConnectedListener and unregister with removeConnectedListener.
     */
    interface DroneConnectListener {
        fun onConnectedChanged(connected: Boolean)
    }
}
