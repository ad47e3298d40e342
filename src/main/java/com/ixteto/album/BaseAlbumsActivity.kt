/*
 * Base album screen that polls DroneProxy's isConnectPhotos about once a second on the main looper
 * while resumed, and reports changes to subclasses through onConnectChange. onResume checks the
 * state, then starts polling; onPause stops it. Each tick runs doSchedule, compares the new value
 * with the last reported one, and schedules the next tick. Subclasses override doSchedule and
 * onConnectChange.
 */
package com.ixteto.album

import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.base.BaseActivity

/**
 * 相册 基类
 */
open class BaseAlbumsActivity : BaseActivity() {
    /**
     * Last value passed to onConnectChange; ticks compare against it so only changes are reported.
     */
    private var currentConnected = false
    private var mBlockPost = true
    private var isInit = false
    /**
     * While blocked, a tick does nothing and does not repost, so the loop ends after onPause.
     * Returning true marks the message as handled.
     */
    private val connectHandler = Handler(Looper.getMainLooper()) {
        if (mBlockPost) {
        } else {
            doSchedule()
            val connectNow = DroneProxy.get().isConnectPhotos()
            if (currentConnected != connectNow) {
                onConnectChange(connectNow)
                currentConnected = connectNow
            }
            postHandler()
        }
        true
    }

    override fun onResume() {
        super.onResume()
        val connectNow = DroneProxy.get().isConnectPhotos()
        // The first resume always reports the state, even when it is false, so subclasses get an
        // initial value.
        if (!isInit) {
            isInit = true
            onConnectChange(connectNow)
            currentConnected = connectNow
        } else {
            if (currentConnected != connectNow) {
                onConnectChange(connectNow)
                currentConnected = connectNow
            }
        }
        postHandler()
    }

    override fun onPause() {
        super.onPause()
        blockPostHandler()
    }

    override fun adjustOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    private fun postHandler() {
        mBlockPost = false
        // Message 1 is the only one used, so removeMessages(1) cancels any pending tick.
        connectHandler.sendEmptyMessageDelayed(1, 1000)
    }

    private fun blockPostHandler() {
        mBlockPost = true
        connectHandler.removeMessages(1)
    }

    open fun doSchedule() {}

    open fun onConnectChange(isConnect: Boolean) {
    }
}
