/*
 * Sets up the app process: attachBaseContext first caps Glide's automatic thread count by
 * reflection, then onCreate initialises config, routing, speech, stored defaults, networking,
 * downloads, flight records, language, state-machine logging, the cached login token, Mapbox and
 * the heartbeat monitor. Speech setup and token caching run in IO coroutines, so onCreate returns
 * without waiting for them. getResources is overridden so resource lookups get the app language
 * once storage is ready.
 */
package com.ixteto.autelsky

import android.content.Context
import android.content.res.Resources
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.common.AppConfig
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseApplication
import com.ixteto.creation.CreationManager
import com.ixteto.downloader.HttpDownloadConfig
import com.ixteto.downloader.HttpDownloadManager
import com.ixteto.drone.sdk.expose.activate.TokenManager
import com.ixteto.drone.sdk.http.BaseRequest
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.log.StateMachineLog
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.record.flight.manager.FlightRecordManager
import com.ixteto.speech.SpeechToneManager
import com.ixteto.state_machine.state.StateLogManager
import com.ixteto.state_machine.state.StateMachineILog
import com.ixteto.utils.ApplicationUtil
import com.mapbox.mapboxsdk.Mapbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IxtetoApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        ApplicationUtil.init(this)
        IxtetoConfigManager.init(this)

        //初始化ARouter
        if (AppConfig.get().debug()) {
            // Called before ARouter.init further down, since ARouter expects its log and debug
            // flags to be set before init.
            ARouter.openLog()
            ARouter.openDebug()
        }
        //初始化声音播放器
        initSpeech()
        //初始化Resource
        initResource()
        ARouter.init(this)
        CreationManager.init(this)
        BaseRequest.init(this)
        HttpDownloadManager.init(
            this,
            HttpDownloadConfig.Builder()
                .setMaxThread(1)
                .build()
        )
        FlightRecordManager.getInstance().init(this)
        LanguageUtils.attachBaseContext(this)
        //状态机日志
        StateLogManager.setLogger(StateMachineLog as StateMachineILog)
        //缓存token 生命周期 与app一致
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on an IO thread; when no login info is cached, the apply block is skipped and
            // no token reaches TokenManager.
            UserInfoCache.getInstance().loginInfo?.apply {
                TokenManager.getInstance().cacheToken(data.token)
            }
        }

        try {
            // Any exception from Mapbox setup is printed and swallowed, so the heartbeat monitor
            // below still starts.
            Mapbox.getInstance(this, getString(R.string.mapbox_access_token))
        }catch (e:Exception){
            e.printStackTrace()
        }
        DroneHeartbeatMonitor.init()
    }

    companion object {
        const val TAG = "IxtetoApplication"
    }


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so the thread cap is set before any Glide work
        // started from onCreate.
        hackGlideThread()
    }

    // limit glide's automatic thread count to 1
    private fun hackGlideThread() {
        try {
            val glideExecutorClass =
                Class.forName("com.bumptech.glide.load.engine.executor.GlideExecutor")
            // Writes 1 into the first field with the matching name; if the class or field is
            // absent, or the write throws, the error is only logged and Glide keeps its own value.
            for (field in glideExecutorClass.declaredFields) {
                if (field.name == "MAXIMUM_AUTOMATIC_THREAD_COUNT") {
                    field.isAccessible = true
                    field.setInt(glideExecutorClass, 1)
                    break
                }
            }
        } catch (e: java.lang.Exception) {
            IxtetoLog.w(
                TAG,
                "hack glide source thread num failed " + e.message,
                e
            )
        }
    }

    private fun initSpeech() {
        CoroutineScope(Dispatchers.IO).launch {
            SpeechToneManager.instance().init()
            // Runs after init in the same coroutine; voice defaults to on when KEY_VOICE was never
            // stored.
            SpeechToneManager.instance().isOpenSpeech(
                IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VOICE, true)
            )
        }

    }

    fun initResource() {
        val stringValue: String? = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT)
        // Only a missing or empty value is replaced, so a unit chosen earlier is never
        // overwritten.
        if (stringValue.isNullOrEmpty()) {
            IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_SPEED_UNIT, "1")
        }
    }


    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        // getResources can be called before storage is initialised, so the language is applied
        // only after IxtetoStorageUtil reports it is ready; before that the plain resources are
        // returned.
        if (IxtetoStorageUtil.isInited()) {
            //应用初始化完成
            LanguageUtils.changeAppLanguage(resources)
        }
        return resources
    }


    override fun keepActivity(): String {
        return "IxtetoHomeActivity"
    }

}
