/*
 * Routes every SDK log call through the one ILog held in mLogger. init must run first; until then
 * each call finds mLogger null and is dropped silently. Passing null to init installs the nested
 * logcat writer. That writer always keeps warnings and errors, but keeps debug and info lines only
 * when debug is true.
 */
package com.ixteto.drone.sdk.log

import android.util.Log

/**
 * The SDK's log facade: writes to the ILog given to init, or to logcat when none is given.
 */
object IxtetoLog {

    /**
     * Null until init runs. Calling init again replaces the logger for all later calls.
     */
    private var mLogger: ILog? = null

    @JvmStatic
    fun init(debug: Boolean, log: ILog?) {
        // A non-null log is used as given, and the debug flag then has no effect here.
        mLogger = log ?: LogcatLog(debug)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        mLogger?.d(tag, msg, null)
    }

    @JvmStatic
    fun d(tag: String, msg: String, throwable: Throwable?) {
        mLogger?.d(tag, msg, throwable)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        mLogger?.i(tag, msg, null)
    }

    @JvmStatic
    fun i(tag: String, msg: String, throwable: Throwable?) {
        mLogger?.i(tag, msg, throwable)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        mLogger?.w(tag, msg, null)
    }

    @JvmStatic
    fun w(tag: String, msg: String, throwable: Throwable?) {
        mLogger?.w(tag, msg, throwable)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        mLogger?.e(tag, msg, null)
    }

    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable?) {
        mLogger?.e(tag, msg, throwable)
    }

    /**
     * Logcat output; debug and info lines only in debug mode.
     */
    private class LogcatLog(private val debug: Boolean) : ILog {
        /**
         * Log.d and Log.i accept a null throwable, so the overloads without one can pass null
         * straight through.
         */
        override fun d(tag: String?, msg: String, throwable: Throwable?) {
            if (debug) Log.d(tag, msg, throwable)
        }

        override fun i(tag: String?, msg: String, throwable: Throwable?) {
            if (debug) Log.i(tag, msg, throwable)
        }

        override fun w(tag: String?, msg: String, throwable: Throwable?) {
            Log.w(tag, msg, throwable)
        }

        override fun e(tag: String?, msg: String, throwable: Throwable?) {
            Log.e(tag, msg, throwable)
        }
    }
}
