/*
 * Gives activities a shared base that adds itself to BaseApplication's activity list on create and
 * removes itself on destroy, hides the system bars, and keeps the presenters and broadcast
 * receivers that subclasses register so onDestroy can release them. On resume it reports the page
 * to IxtetoTracker, and on resume and on each configuration change it settles orientation. If the
 * connected drone's camera is not lite-only and needChangeOrientation holds, sensor landscape is
 * forced. Otherwise, after setCheckOrientation(true), portrait/landscape flips are passed to
 * onOrientationChanged. Font scale is pinned to 1 in both attachBaseContext and
 * onConfigurationChanged, and the saved language is reapplied to the context and to resources
 * lookups.
 */
package com.ixteto.component.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatActivity

import com.ixteto.atracker.IxtetoTracker
import com.ixteto.atracker.IPageTracker
import com.ixteto.atracker.sky.TrackNames
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.LanguageUtils
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoToastUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * 基类Activity
 */
open class BaseActivity: AppCompatActivity(), IView, IPageTracker {
    val TAG = javaClass.simpleName

    /**
     * Receivers added through registerBroadCast, kept so onDestroy can unregister each one.
     */
    private val broadCastList = arrayListOf<BroadcastReceiver>()

    private val mPresenters = arrayListOf<IBasePresenter<*>>()

    private var mInitialRote = 0

    /**
     * Last orientation given to onOrientationChanged. It stays null until the first report, so the
     * first check in adjustOrientation always reports.
     */
    private var mLandscape: Boolean? = null

    /**
     * False by default. Only when it is set does adjustOrientation track portrait/landscape in the
     * branch where landscape is not forced.
     */
    private var mNeedAdjustOrientation: Boolean = false

    private var handler = Handler()

    protected open fun configBar() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    protected fun setCheckOrientation(toggle: Boolean) {
        mNeedAdjustOrientation = toggle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BaseApplication).addActivity(this)
        // Runs after super.onCreate and after the activity is listed in the application, so
        // configBar and initDataSource overrides can rely on both.
        configBar()
        initDataSource()
    }

    open fun initDataSource() {

    }

    override fun registerPresenter(presenter: IBasePresenter<*>) {
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter)
            // Every presenter is a lifecycle observer. A presenter already registered is ignored.
            lifecycle.addObserver(presenter)
        }
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {
        BroadcastManager.registerBroadcast(this, action, receiver)
        // A receiver registered for two actions appears twice here and is unregistered twice in
        // onDestroy.
        broadCastList.add(receiver)
    }

    open fun originRote(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    open fun isAutoRote(): Boolean {
        return false
    }

    /**
     * Returning false skips forced landscape, so adjustOrientation falls through to the optional
     * orientation tracking.
     */
    open fun needChangeOrientation()  : Boolean{
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers are removed before the list is cleared so that no presenter stays tied to this
        // lifecycle.
        mPresenters.forEach {
            lifecycle.removeObserver(it)
        }
        mPresenters.clear()
        broadCastList.forEach {
            BroadcastManager.unregisterReceiver(this, it)
        }
        broadCastList.clear()
        (application as BaseApplication).removeActivity(this)
        // Drops every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun needTracker(): Boolean {
        return true
    }

    override fun pageName(): String? {
        return null
    }

    override fun eventName(): String {
        return TrackNames.getEVENT_DEF()
    }

    override fun onResume() {
        super.onResume()
        IxtetoTracker.get().trackPage(this)
        // Runs on every resume, so a drone that connects while the page is paused gets its
        // orientation rule applied when the page returns.
        adjustOrientation()
    }

    private fun checkIsLite(): Boolean {
        val cameraType = DroneProxy.get().drone?.camera?.cameraType ?: CameraTypeEnum.UNKNOWN
        return CameraTypeEnum.isLiteOnly(cameraType)
    }

    protected fun checkRoteConfig() {
        val cameraType = DroneProxy.get().drone?.camera?.cameraType
        // With no drone or camera, the camera counts as not lite-only and the result is sensor
        // landscape.
        val liteOnly = if (cameraType != null) CameraTypeEnum.isLiteOnly(cameraType) else false
        requestedOrientation = if (liteOnly) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    open fun showToast(content: String) {
        runOnUiThread {
            IxtetoToastUtil.showShortToast(content)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The configuration is normalised before super handles it, so a font scale of 1.5 is
        // already 1 when the resources update.
        ensureConfig(newConfig)
        super.onConfigurationChanged(newConfig)
        LanguageUtils.applySetLanguage(this)
        IxtetoLog.d(TAG, "new config :  " + newConfig.orientation)
        adjustOrientation()
    }

    open fun onOrientationChanged(landscape:Boolean) {

    }

    open fun adjustOrientation() {
        val cameraType = DroneProxy.get().drone?.camera?.cameraType ?: CameraTypeEnum.UNKNOWN
        val lite = CameraTypeEnum.isLiteOnly(cameraType)
        // With a non-lite camera and the default needChangeOrientation, landscape is forced and
        // true is reported on every call, even when already landscape, without looking at
        // mNeedAdjustOrientation.
        if (!lite && needChangeOrientation()) {
            mLandscape = true
            checkRoteConfig()
            onOrientationChanged(mLandscape ?: true)
            return
        }

        if (!mNeedAdjustOrientation) {
            return
        }

        // Any orientation other than portrait, including undefined, counts as landscape.
        val islandscape = resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        // Only changes are reported: portrait followed by portrait again calls
        // onOrientationChanged once.
        if (mLandscape == islandscape) {
            return
        }
        mLandscape = islandscape
        onOrientationChanged(mLandscape!!)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context's configuration is normalised in place before super attaches it.
        newBase?.resources?.configuration?.let {
            ensureConfig(it)
        }
        super.attachBaseContext(newBase)
        LanguageUtils.applySetLanguage(newBase)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // Until storage is initialised, the resources are returned without a language change.
        if (IxtetoStorageUtil.isInited()) {
            LanguageUtils.changeAppLanguage(resources)
        }
        return resources
    }

    private fun ensureConfig(cfg : Configuration) {
        // Any system font scale, such as 1.3, is overwritten to 1 in place, so text ignores the
        // user's font size setting.
        if (cfg.fontScale != 1f) {
            IxtetoLog.i(TAG, "font onConfigurationChanged " + cfg.fontScale)
            cfg.fontScale = 1f
        }
        // A stable density of 0 is skipped. A mismatch is only logged, and densityDpi is left
        // unchanged.
        if (DisplayMetrics.DENSITY_DEVICE_STABLE != 0 &&
            DisplayMetrics.DENSITY_DEVICE_STABLE != cfg.densityDpi
        ) {
            IxtetoLog.i(TAG, "density onConfigurationChanged " + cfg.densityDpi + ",normal " + DisplayMetrics.DENSITY_DEVICE_STABLE)
        }
    }
}
