/*
 * Keeps the app's chosen locale, persists it through IxtetoStorageUtil and pushes it into
 * Resources configurations. The locale is read from storage on first use. If both the stored
 * language and area are empty, the system's preferred locale is used instead. attachBaseContext
 * registers lifecycle callbacks that track created activities, and changeLanguage saves a new
 * locale and then finishes every tracked activity. applySetLanguage writes the current locale into
 * a context's resources and its application context's resources.
 */
package com.ixteto.component

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.core.os.ConfigurationCompat
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import java.util.Locale

object LanguageUtils {
    private val TAG = "LanguageUtils"
    private val activityList: MutableList<Activity> = mutableListOf()
    /**
     * Read from storage once, when the object is first used; afterwards only saveLanguageSetting
     * and changeLanguage replace it.
     */
    private var mCustomLocal = initAppLanguageCfg()

    fun isChina(locale: Locale): Boolean {
        // Compares only language codes, ignoring case, so Locale("zh", "TW") has language "zh" and
        // counts as China.
        return (locale.language).equals(Locale.CHINA.language ?: "zh", true)
    }

    fun isAppSetChina(): Boolean {
        return isChina(mCustomLocal)
    }

    fun getSystemLocal(filter: Boolean = true): Locale {
        //getSystemLocal方法为获取系统首选语言
        val systemLocaleList = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        // An empty system locale list falls back to Locale.CHINA.
        var local = if (systemLocaleList.size() > 0) systemLocaleList[0] else Locale.CHINA
        // With filter on, any Chinese variant such as zh_TW collapses to zh_CN.
        if (filter && isChina(local)) {
            local = Locale.CHINA
        }
        return local
    }

    /**
     * 持久化保存数据
     */
    private fun saveLanguageSetting(language: String, area: String) {

        IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_LANGUAGE_KEY, language)
        IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_LANGUAGE_AREA_KEY, area)
        // Also replaces the in-memory locale; for empty strings this is a Locale with empty
        // language and country.
        mCustomLocal = Locale(language, area)
    }

    private fun initAppLanguageCfg(): Locale {
        var language = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_KEY)
        var area = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_AREA_KEY)
        // Falls back only when both values are empty; language "en" with empty area gives
        // Locale("en", "").
        if (language.isNullOrEmpty() && area.isNullOrEmpty()) {
            return getSystemLocal()
        }
        return Locale(language, area)
    }

    val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Created activities are listed until destroyed, so clearAllActivity can finish them.
            activityList.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityList.remove(activity)
        }
    }

    fun attachBaseContext(context: Application) {
        context.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * app当前语言
     */
    fun getAppLocale() = mCustomLocal

    fun getAppLanguageCfg() = mCustomLocal.language

    fun getAppAreaCfg() = mCustomLocal.country

    fun changeLanguage(locale: Locale?) {
        if (locale == null) {
            // Null stores empty strings, which initAppLanguageCfg later reads as following the
            // system locale.
            saveLanguageSetting("", "")
        } else {
            saveLanguageSetting(locale.language, locale.country)
        }
        // Overrides the locale set by saveLanguageSetting, so a null argument yields the filtered
        // system locale rather than an empty one.
        mCustomLocal = locale ?: getSystemLocal(true)
        //finish所有界面
        clearAllActivity()
    }

    /**
     * 更新 App 语言设置
     *
     * @param res
     * @param locale
     */
    fun changeAppLanguage(res: Resources, locale: Locale? = null) {
        val targetLocale = locale ?: getAppLocale()
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        // Each branch updates the Resources in place; before JELLY_BEAN_MR1 the locale field is
        // assigned because setLocale is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocale(targetLocale)
            res.updateConfiguration(conf, dm)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(targetLocale)
            res.updateConfiguration(conf, dm)
        } else {
            conf.locale = targetLocale
            res.updateConfiguration(conf, dm)
        }
    }

    /**
     * 应用 App 当前语言设置
     *
     * @param context
     */
    fun applySetLanguage(context: Context?) {
        context?.let {
            setAppLanguage(it, mCustomLocal)
        }
    }

    /**
     * 修改语言设置
     *
     * @param context
     */
    private fun setAppLanguage(context: Context, locale: Locale) {
        val resource: Resources = context.resources
        changeAppLanguage(resource, locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // android7.0及以上
            context.createConfigurationContext(context.resources.configuration)
        }
        // Copies the updated configuration onto the application context's resources so both share
        // the new locale.
        context.applicationContext.resources.updateConfiguration(context.resources.configuration, context.resources.displayMetrics)
    }

    /**
     * 7.0拿语言对象
     *
     * @param ctx
     * @return
     */
    private fun getAppInnerLocale(ctx: Context): Locale {
        val config: Configuration = ctx.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0有多语言设置获取顶部的语言
            config.locales.get(0)
        } else {
            config.locale
        }
    }

    /**
     * 切换语言时，finish 以前所有的 activity
     */
    private fun clearAllActivity() {
        // Finishes every tracked activity and empties the list, so later onActivityDestroyed
        // removals find nothing.
        for (activity in activityList) {
            activity.finish()
        }
        activityList.clear()
    }
}
