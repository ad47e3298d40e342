package com.ixteto.autelsky.proxy

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixteto.creation.draft.DraftMedia
import com.ixteto.drone.sdk.IxtetoSDKManager
import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.device.DroneListener
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.DownloadListener
import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.expose.module.log.manager.LogManagerImpl
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.ILog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import com.ixteto.drone.sdk.expose.module.camera.data.MediaInfo as SdkMediaInfo
import com.ixteto.drone.sdk.expose.module.log.infc.DownloadListener as LogDownloadListener

/**
 * The drone SDK backend that DroneProxy loads by name. init starts the SDK (the one place that
 * does); the default drone of the SDK's device manager is the drone, and its arrival and loss are
 * handed to the connect listeners on the main thread. Media go through the camera album of the
 * drone link (RemoteAlbum), or over HTTP (WqpAlbum) while the phone is on the camera's Wi-Fi;
 * flight logs through the SDK's log manager.
 */
class SdkProxy : IDroneProxy<DroneDevice?>, DroneListener {

    private val mListeners = CopyOnWriteArrayList<IDroneProxy.DroneConnectListener>()
    private val mMainHandler = Handler(Looper.getMainLooper())
    private val mRemoteAlbum = RemoteAlbum()
    private val mWqpAlbum = WqpAlbum()

    @Volatile
    private var mAlbum: IAlbum = mRemoteAlbum
    private val mLogManager = LogManagerImpl()

    /** 0: no drone yet, 1: first drone connected and not consumed, 2: consumed */
    private val mFirst = AtomicInteger(0)

    override fun init(ctx: Context, debug: Boolean) {
        // The app's speed unit ("speed_unit", 1 when unset) is the SDK's unit flag.
        val unit = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT)?.toIntOrNull() ?: 1
        IxtetoSDKManager.get().initSdk(ctx, unit, debug, SdkLog)
        IxtetoDroneManager.getDeviceManager().setDroneListener(this)
    }

    override fun onDroneChangedListener(connected: Boolean, drone: DroneDevice) {
        IxtetoLog.i(TAG, "drone ${drone.deviceNumber()} connected:$connected")
        if (connected) {
            mFirst.compareAndSet(0, 1)
        }
        val now = isConnect()
        mMainHandler.post {
            for (listener in mListeners) {
                listener.onConnectedChanged(now)
            }
        }
    }

    /**
     * The listener hears the current state at once, then each change.
     */
    override fun addConnectedListener(listener: IDroneProxy.DroneConnectListener) {
        if (mListeners.addIfAbsent(listener)) {
            val now = isConnect()
            mMainHandler.post {
                if (mListeners.contains(listener)) {
                    listener.onConnectedChanged(now)
                }
            }
        }
    }

    override fun removeConnectedListener(listener: IDroneProxy.DroneConnectListener) {
        mListeners.remove(listener)
    }

    /**
     * open: the phone joined the camera's Wi-Fi, so media go over HTTP; else over the drone link.
     */
    override fun mediaChanged(open: Boolean, callback: CallbackWithNoParam?) {
        mAlbum = if (open) mWqpAlbum else mRemoteAlbum
        IxtetoLog.i(TAG, "media over ${if (open) "wifi" else "drone link"}")
        mAlbum.active(callback)
    }

    override fun isConnect(): Boolean {
        return getDrone() != null
    }

    override fun isConnectCamera(): Boolean {
        return getDrone()?.getCamera()?.isConnected() == true
    }

    override fun isConnectPhotos(): Boolean {
        return mAlbum.hasConnected()
    }

    override fun isConnectRC(): Boolean {
        return getDrone()?.getRemoteController()?.remoterManager?.isConnected == true
    }

    override fun getDrone(): DroneDevice? {
        return IxtetoDroneManager.getDeviceManager().getDefaultDrone()
    }

    override fun hasSdcard(): Boolean {
        return mAlbum.hasSdcard()
    }

    override fun hasEmmc(): Boolean {
        return mAlbum.hasEmmc()
    }

    /**
     * type is the storage (StorageTypeEnum.type); each SDK entry is handed on as a DraftMedia of it.
     */
    override fun loadMedia(callback: IDroneProxy.Callback<List<MediaInfo>>, type: Int, start: Int, count: Int) {
        mAlbum.getMediaList(StorageTypeEnum.find(type), start, count,
            object : CallbackWithOneParam<ArrayList<SdkMediaInfo>> {
                override fun onSuccess(data: ArrayList<SdkMediaInfo>?) {
                    callback.onResult(0, (data ?: ArrayList()).map { DraftMedia(it, type) })
                }

                override fun onFailure(error: IxtetoError?) {
                    IxtetoLog.w(TAG, "loadMedia failed $error")
                    callback.onResult(error?.errorCode?.ordinal ?: -1, emptyList())
                }
            })
    }

    /**
     * The bytes arrive in chunks through onProgress; a chunk of count 0 ends the file.
     */
    override fun downloadMedia(item: MediaInfo, storeType: Int, mediaType: Int, callbackProgress: IDroneProxy.CallbackProgress) {
        callbackProgress.onStart()
        var wifiLink = false
        mAlbum.downloadMedia(StorageTypeEnum.find(storeType), item.mediaPath, MediaTypeEnum.find(mediaType),
            object : DownloadListener {
                override fun isCancel(): Boolean = callbackProgress.isCanceled()

                override fun onProgressUpdate(array: ByteArray, len: Int, process: Int, speed: Float, wifi: Boolean) {
                    wifiLink = wifi
                    callbackProgress.onProgress(array, 0, len, speedText(speed), process, wifi)
                }

                override fun onCompleted() {
                    callbackProgress.onProgress(ByteArray(0), 0, 0, speedText(0f), 100, wifiLink)
                }

                override fun onFailure(error: IxtetoError) {
                    callbackProgress.onFailed(error.errorCode.ordinal)
                }
            })
    }

    override fun deleteMedia(item: MediaInfo, storeType: Int, callBack: IDroneProxy.Callback<Void>) {
        mAlbum.deleteMedia(StorageTypeEnum.find(storeType), item.mediaPath, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                // the result carries no data
                @Suppress("UNCHECKED_CAST")
                (callBack as IDroneProxy.Callback<Void?>).onResult(code.errorCode.ordinal, null)
            }
        })
    }

    override fun consumeAndGetFirst(): Boolean {
        return mFirst.compareAndSet(1, 2)
    }

    override fun loadLog(getLogMethod: GetLogMethod, logType: LogType, callback: CallbackWithOneParam<LogInfo<LogFileRecordParams>>) {
        mLogManager.loadLog(getLogMethod, logType, callback)
    }

    override fun getLogFile(getLogMethod: GetLogMethod, logType: LogType, number: String, callback: CallbackWithOneParam<LogInfo<LogFileParams>>) {
        mLogManager.getLogFromSeq(getLogMethod, logType, number, callback)
    }

    override fun downloadLogFile(logFile: LogFile, listener: LogDownloadListener) {
        mLogManager.downloadLog(logFile, listener)
    }

    override fun packLogFile(logFile: LogFile, callback: CallbackWithNoParam) {
        mLogManager.packLogFile(logFile, callback)
    }

    override fun deleteLogFile(logFile: LogFile, callback: CallbackWithNoParam) {
        mLogManager.deleteLogFile(logFile, callback)
    }

    /**
     * In the units the album's progress dialog reads: "M/S", "KB/S" or "B/S".
     */
    private fun speedText(bytesPerSecond: Float): String = when {
        bytesPerSecond >= 1024 * 1024 -> String.format(Locale.US, "%.1fM/S", bytesPerSecond / 1024 / 1024)
        bytesPerSecond >= 1024 -> String.format(Locale.US, "%.1fKB/S", bytesPerSecond / 1024)
        else -> String.format(Locale.US, "%.0fB/S", bytesPerSecond)
    }

    /**
     * The SDK's log lines go to the app's log.
     */
    private object SdkLog : ILog {
        override fun d(tag: String?, msg: String, throwable: Throwable?) = IxtetoLog.d(tag ?: TAG, msg, throwable)
        override fun i(tag: String?, msg: String, throwable: Throwable?) = IxtetoLog.i(tag ?: TAG, msg, throwable)
        override fun w(tag: String?, msg: String, throwable: Throwable?) = IxtetoLog.w(tag ?: TAG, msg, throwable)
        override fun e(tag: String?, msg: String, throwable: Throwable?) = IxtetoLog.e(tag ?: TAG, msg, throwable)
    }

    companion object {
        private const val TAG = "SdkProxy"
    }
}
