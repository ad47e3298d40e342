/*
 * Sends Activity analytics through Firebase Analytics, keeping one FirebaseAnalytics per Activity
 * in a WeakHashMap plus a weak reference to the last Activity used. The user id and user
 * properties are stored here and replayed onto each instance when it is first created. Later
 * changes are pushed at once only to the current page's instance. Every event call ends in
 * innerTrackEvent, which logs the event and makes its Activity the current page.
 */
package com.ixteto.atracker

import android.app.Activity
import android.os.Bundle
import com.ixteto.log.IxtetoLog
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class FirebaseTracker : ITracker {

    /**
     * Weak, so a finished Activity can be collected, after which getCurrentPage returns null.
     */
    private var mCurrentPage: WeakReference<Activity>? = null
    private var mUserId: String = ""
    /**
     * Kept so that instances created later still receive properties set earlier.
     */
    private val mProperties:HashMap<String, String> = HashMap()

    /**
     * Weak keys let an entry drop once its Activity is collected.
     */
    private val mPageMap:WeakHashMap<Activity, FirebaseAnalytics> = WeakHashMap()

    private fun getCurrentPage():FirebaseAnalytics? {
        return mCurrentPage?.let {
           val act= it.get()
           act?.let {
               mPageMap[act]
           }
        }
    }
    /**
     * Called only on a cache miss, so the user id and properties are replayed once per Activity.
     */
    private fun genAnalytics(act:Activity):FirebaseAnalytics {
        val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(act)
        //save page
        mPageMap[act] = analytics

        //set user id
        analytics.setUserId(mUserId)

        //set properties
        if (mProperties.isNotEmpty()) {
            for (key in mProperties.keys) {
                analytics.setUserProperty(key, mProperties[key])
            }
        }
        return analytics
    }
    /**
     * Every tracking call passes through here, so the latest tracked Activity becomes the one that
     * setUserId and updateProperty update directly.
     */
    private fun getAnalytics(act:Activity):FirebaseAnalytics {
        val analytics = mPageMap[act] ?: genAnalytics(act)
        //save current page
        if (mCurrentPage?.get() != act) {
            mCurrentPage = WeakReference(act)
        }
        return analytics
    }

    private fun genBundles(vararg args: String): Bundle {
        // An odd count throws IllegalArgumentException; for example, ("a", "1", "b") has no value
        // for b.
        if (args.size % 2 != 0) {
            throw IllegalArgumentException("args must be double!")
        }
        val bundle = Bundle()
        // args are key/value pairs
        for (i in args.indices step 2) {
            bundle.putString(args[i], args[i + 1])
        }
        return bundle
    }
    private fun genScreenBundle(pageName: String, clz: String):Bundle {
        return genBundles(FirebaseAnalytics.Param.SCREEN_NAME, pageName, FirebaseAnalytics.Param.SCREEN_CLASS, clz)
    }


    override fun setUserId(userId: String) {
        if (mUserId != userId) {
            mUserId = userId
            // An unchanged id is skipped, and with no live current page the new id waits in
            // mUserId for the next genAnalytics.
            getCurrentPage()?.setUserId(mUserId)
        }
    }

    override fun updateProperty(name: String, value: String?) {
        // null removes the stored property so later pages don't get it, yet null is still passed
        // on to the current instance.
        if (value == null) {
            mProperties.remove(name)
        } else {
            mProperties[name] = value
        }
        getCurrentPage()?.setUserProperty(name, value)
    }

    override fun trackPage(act: Activity?) {
        // Only Activities that implement IPageTracker and return true from needTracker are
        // tracked; all others are ignored without error.
        if(act != null && act is IPageTracker) {
            val pageTracker = act
            if (pageTracker.needTracker()) {
                val analytics = getAnalytics(act)
                val clz = act.javaClass.simpleName
                // For example, LoginActivity with pageName() null logs screen_name and
                // screen_class both as LoginActivity, then logs eventName() with
                // sky_screen=LoginActivity.
                val realPage: String = pageTracker.pageName() ?: clz
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, genScreenBundle(realPage, clz))
                trackEvent(act, pageTracker.eventName(), "sky_screen", realPage)
            }
        }
    }

    override fun trackClick(act: Activity?, event: String, v: String) {
        trackEvent(act, event, "sky_click", v)
    }

    override fun trackInput(act: Activity?, event: String, v: String) {
        trackEvent(act, event, "sky_input", v)
    }

    override fun trackNotice(act: Activity?, event: String, v: String) {
        trackEvent(act, event, "sky_notice", v)
    }

    override fun trackStatus(act: Activity?, event: String, v: String) {
        trackEvent(act, event, "sky_status", v)
    }

    override fun trackScreen(act: Activity?, event: String, v: String) {
        trackEvent(act, event, "sky_screen", v)
    }

    /**
     * A null Activity drops the event without error, here and in the vararg overload.
     */
    override fun trackEvent(act: Activity?, event: String, k: String, v: String) {
        if(act == null) {
            return
        }
        innerTrackEvent(act, event, genBundles(k, v))
    }

    override fun trackEvent(act: Activity?, event: String, vararg args: String) {
        if(act == null) {
            return
        }
        innerTrackEvent(act, event, genBundles(*args))
    }

    private fun innerTrackEvent(act: Activity, event: String, b: Bundle) {
        // Logs the whole bundle, so parameter values appear in the log.
        IxtetoLog.i(TAG, "track event:$event,$b")
        getAnalytics(act).logEvent(event, b)
    }


    companion object {
        private val TAG = FirebaseTracker::class.java.simpleName
    }
}
