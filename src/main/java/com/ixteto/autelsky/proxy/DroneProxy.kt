package com.ixteto.autelsky.proxy

import android.content.Context

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.log.GetLogMethod
import com.ixteto.drone.sdk.expose.module.log.LogType
import com.ixteto.drone.sdk.expose.module.log.data.LogFile
import com.ixteto.drone.sdk.expose.module.log.data.LogFileParams
import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecordParams
import com.ixteto.drone.sdk.expose.module.log.data.LogInfo
import com.ixteto.drone.sdk.expose.module.log.infc.DownloadListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.log.IxtetoLog

/**
 * Every IDroneProxy call is forwarded to the first class in DEVICE_PROXYS that loads by
 * reflection.
 */
@Suppress("UNCHECKED_CAST")
class DroneProxy private constructor() : IDroneProxy<DroneDevice> {
    companion object {

        /**
         * Created on first read of this property, so reading it never yields null.
         */
        var instance: DroneProxy? = null
            get() {
                if (field == null) {
                    field = DroneProxy()
                }
                return field
            }
        var TAG = DroneProxy::class.java.simpleName
        /**
         * Order matters: SdkProxy is tried before DProxy, and the first one that loads wins.
         */
        val DEVICE_PROXYS = arrayOf("com.ixteto.autelsky.proxy.SdkProxy", "com.ixteto.autelsky.proxy.DProxy")

        @JvmStatic
        fun  get() :DroneProxy {
            // The instance getter always fills the field first, so this never throws.
            return instance!!
        }
    }

    /**
     * Stays unset if no class in DEVICE_PROXYS loads; every forwarded call then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProxy: IDroneProxy<DroneDevice>

    init {
        for (s in DEVICE_PROXYS) {//依先后顺序尝试初始化
            val proxy = proxyInit(s)
            if (proxy != null) {
                mProxy = proxy
                // Stop at the first match so a later class cannot replace it.
                break
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun proxyInit(clzName: String): IDroneProxy<DroneDevice>? {
        val c: Class<*>
        try {
            // A missing class returns null so the next name in DEVICE_PROXYS is tried.
            c = Class.forName(clzName)
        } catch (e: ClassNotFoundException) {
            IxtetoLog.w(TAG, "Drone proxy class:$clzName not found")
            return null
        }

        val o: Any
        try {
            // Needs an accessible no-argument constructor. Any exception, including one thrown by
            // that constructor, skips this class.
            o = c.newInstance()
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "Drone proxy class:$clzName must be a no argment constructor")
            return null
        }

        // Only the raw interface can be checked at runtime. The DroneDevice type argument is
        // erased, so the cast below is unchecked.
        if (o !is IDroneProxy<*>) {
            IxtetoLog.w(TAG, "Drone proxy class:$clzName must implement IDroneProxy")
            return null
        }

        IxtetoLog.i(TAG, "Drone proxy class:$clzName inited")
        return o as IDroneProxy<DroneDevice>
    }

    override fun init(ctx: Context, debug: Boolean) {
        mProxy.init(ctx, debug)
    }

    override fun addConnectedListener(listener: IDroneProxy.DroneConnectListener) {
        mProxy.addConnectedListener(listener)
    }

    override fun removeConnectedListener(listener: IDroneProxy.DroneConnectListener) {
        mProxy.removeConnectedListener(listener)
    }

    override fun mediaChanged(open: Boolean, callback: CallbackWithNoParam?) {
        mProxy.mediaChanged(open, callback)
    }

    override fun isConnect(): Boolean {
        return mProxy.isConnect()
    }

    override fun isConnectCamera(): Boolean {
        return mProxy.isConnectCamera()
    }

    override fun isConnectPhotos(): Boolean {
        return mProxy.isConnectPhotos()
    }

    override fun isConnectRC(): Boolean {
        return mProxy.isConnectRC()
    }

    override fun getDrone(): DroneDevice {
        return mProxy.getDrone()
    }

    override fun hasEmmc(): Boolean {
        return mProxy.hasEmmc()
    }

    override fun hasSdcard(): Boolean {
        return mProxy.hasSdcard()
    }

    override fun loadMedia(callback: IDroneProxy.Callback<List<MediaInfo>>, type: Int, start: Int, count: Int) {
        mProxy.loadMedia(callback, type, start, count)
    }

    override fun downloadMedia(item: MediaInfo, type: Int, mediaType: Int, callbackProgress: IDroneProxy.CallbackProgress) {
        mProxy.downloadMedia(item, type, mediaType, callbackProgress)
    }

    override fun deleteMedia(item: MediaInfo, storeType: Int, callBack: IDroneProxy.Callback<Void>) {
        mProxy.deleteMedia(item, storeType, callBack)
    }

    override fun consumeAndGetFirst(): Boolean {
        return mProxy.consumeAndGetFirst()
    }

    override fun loadLog(getLogMethod: GetLogMethod, logType: LogType, callback: CallbackWithOneParam<LogInfo<LogFileRecordParams>>) {
        mProxy.loadLog(getLogMethod, logType, callback)
    }

    override fun getLogFile(getLogMethod: GetLogMethod, logType: LogType, number: String, callback: CallbackWithOneParam<LogInfo<LogFileParams>>) {
        mProxy.getLogFile(getLogMethod, logType, number, callback)
    }

    override fun downloadLogFile(logFile: LogFile, listener: DownloadListener) {
        mProxy.downloadLogFile(logFile, listener)
    }

    override fun packLogFile(logFile: LogFile, callback: CallbackWithNoParam) {
        mProxy.packLogFile(logFile, callback)
    }

    override fun deleteLogFile(logFile: LogFile, callback: CallbackWithNoParam) {
        mProxy.deleteLogFile(logFile, callback)
    }
}
