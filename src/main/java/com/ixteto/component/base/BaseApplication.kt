/*
 * Keeps a thread-safe list of live activities, filled by BaseActivity.onCreate and pruned by
 * onDestroy, so finishAll can close them together.
 */
package com.ixteto.component.base

import android.app.Activity
import android.app.Application

import com.ixteto.log.IxtetoLog

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 基类Application
 */
open class BaseApplication : Application() {

    private val mActivityList: CopyOnWriteArrayList<Activity> = CopyOnWriteArrayList()

    fun addActivity(activity: Activity) {
        mActivityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        mActivityList.remove(activity)
    }

    fun finishAll() {
        // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop is allowed and
        // each activity is visited once.
        for (activity in mActivityList) {
            IxtetoLog.i("finishAll", "x ->" + activity.javaClass.simpleName + " keep ->" + keepActivity())
            // An activity whose simple class name equals keepActivity() stays open and stays in
            // the list.
            if (activity.javaClass.simpleName == keepActivity()) {
                continue
            }
            activity.finish()
            mActivityList.remove(activity)
        }
    }

    open fun keepActivity(): String {
        return ""
    }
}
