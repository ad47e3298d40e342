/*
 * Process-wide logging facade: init picks a DebugLog or LogImpl, and each static call forwards to
 * it through safeLog. Until init runs, mLogger is null and every call is dropped without error.
 */
package com.ixteto.log

import android.content.Context
import android.util.Log
import com.ixteto.utils.IxtetoDirPathUtils

object IxtetoLog {

    /**
     * Public and mutable, so a caller may swap in any ILog; null turns logging off.
     */
    var mLogger: ILog? = null

    @JvmStatic
    fun init(ctx: Context, debug: Boolean = false) {
        val cacheDir = IxtetoDirPathUtils.getLogCatPath()
        val dirPath = IxtetoDirPathUtils.getLogCatPath()
        // The debug branch gets only the directory, while LogImpl also receives the cache path and
        // the flag, which is always false on that branch.
        mLogger = if (debug) {
            DebugLog(dirPath)
        } else {
            LogImpl(cacheDir, dirPath, debug)
        }
    }

    // Runs a logging call and reports any failure through the logger itself.
    private fun safeLog(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            mLogger?.e("XLog", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        safeLog { mLogger?.d(tag, msg) }
    }

    @JvmStatic
    fun d(tag: String, msg: String, throwable: Throwable?) {
        safeLog { mLogger?.d(tag, msg, throwable) }
    }


    @JvmStatic
    fun i(tag: String, msg: String) {
        safeLog { mLogger?.i(tag, msg) }
    }

    @JvmStatic
    fun i(tag: String, msg: String, throwable: Throwable?) {
        safeLog { mLogger?.i(tag, msg, throwable) }
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        safeLog { mLogger?.w(tag, msg) }
    }

    @JvmStatic
    fun w(tag: String, msg: String, throwable: Throwable?) {
        safeLog { mLogger?.w(tag, msg, throwable) }
    }


    @JvmStatic
    fun e(tag: String, msg: String) {
        safeLog { mLogger?.e(tag, msg) }
    }

    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable?) {
        safeLog { mLogger?.e(tag, msg, throwable) }
    }
}
