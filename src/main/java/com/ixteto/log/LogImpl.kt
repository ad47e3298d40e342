package com.ixteto.log

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's file logger: appends each line to the day's file "_yyyyMMdd.xlog" in [dirPath] (the
 * name the app-log screen and its upload look for), as plain text. With [debug] each line also goes
 * to logcat. [cacheDir] is where a buffered writer would stage lines; this one writes through.
 */
open class LogImpl(val cacheDir: String, private val dirPath: String, private val debug: Boolean) : ILog {

    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun d(tag: String?, msg: String, throwable: Throwable?) = write(Log.DEBUG, "D", tag, msg, throwable)

    override fun i(tag: String?, msg: String, throwable: Throwable?) = write(Log.INFO, "I", tag, msg, throwable)

    override fun w(tag: String?, msg: String, throwable: Throwable?) = write(Log.WARN, "W", tag, msg, throwable)

    override fun e(tag: String?, msg: String, throwable: Throwable?) = write(Log.ERROR, "E", tag, msg, throwable)

    @Synchronized
    private fun write(priority: Int, level: String, tag: String?, msg: String, throwable: Throwable?) {
        val text = if (throwable == null) msg else msg + "\n" + Log.getStackTraceString(throwable)
        if (debug) {
            Log.println(priority, tag, text)
        }
        val now = Date()
        val file = File(dirPath, "_" + dayFormat.format(now) + ".xlog")
        file.parentFile?.mkdirs()
        FileWriter(file, true).use {
            it.write("${timeFormat.format(now)} $level/$tag: $text\n")
        }
    }
}
