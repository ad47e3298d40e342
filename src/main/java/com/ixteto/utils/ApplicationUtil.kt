/*
 * Holds the Application passed to init, so getContext can supply its application context from
 * anywhere.
 */
package com.ixteto.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * App 的外部实例
 */
@SuppressLint("StaticFieldLeak")
object ApplicationUtil {
    private var mApplication: Application? = null

    fun init(application: Application) {
        mApplication = application
    }

    /**
     * Throws NullPointerException if init has not run yet.
     */
    @JvmStatic
    fun getContext(): Context = mApplication!!.applicationContext
}
