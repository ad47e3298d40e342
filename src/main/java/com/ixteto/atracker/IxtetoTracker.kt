/*
 * Exposes one app-wide tracker. The private constructor leaves get() as the only way to obtain it,
 * and every ITracker call is passed unchanged to a single FirebaseTracker. As a result, the user
 * id, the properties and the per-Activity cache are shared by all callers.
 */
package com.ixteto.atracker

import android.app.Activity

class IxtetoTracker private constructor(): ITracker {
    /**
     * Holds all tracking state, and this class adds none of its own.
     */
    private val mTracker  = FirebaseTracker()

    companion object {
        // Created when the companion object is initialised, before the first get() returns.
        private val mIxtetoTracker = IxtetoTracker()

        @JvmStatic
        fun get(): IxtetoTracker {
            return mIxtetoTracker
        }
    }

    override fun setUserId(userId: String) {
        mTracker.setUserId(userId)
    }

    override fun updateProperty(name: String, value: String?) {
        mTracker.updateProperty(name, value)
    }

    override fun trackPage(act: Activity?) {
        mTracker.trackPage(act)
    }

    override fun trackClick(act: Activity?, event: String, v: String) {
        mTracker.trackClick(act, event, v)
    }

    override fun trackInput(act: Activity?, event: String, v: String) {
        mTracker.trackInput(act, event, v)
    }

    override fun trackNotice(act: Activity?, event: String, v: String) {
        mTracker.trackNotice(act, event, v)
    }

    override fun trackStatus(act: Activity?, event: String, v: String) {
        mTracker.trackStatus(act, event, v)
    }

    override fun trackScreen(act: Activity?, event: String, v: String) {
        mTracker.trackScreen(act, event, v)
    }

    override fun trackEvent(act: Activity?, event: String, k: String, v: String) {
        mTracker.trackEvent(act, event, k, v)
    }

    override fun trackEvent(act: Activity?, event: String, vararg args: String) {
        // The spread operator forwards args to the vararg overload as separate values rather than
        // one array.
        mTracker.trackEvent(act, event, *args)

    }
}
