/*
 * Declares the four-level logging contract that IxtetoLog forwards to, with an optional throwable
 * on every level.
 */
package com.ixteto.log

interface ILog {

    fun d(tag: String?, msg: String, throwable: Throwable? = null)

    fun i(tag: String?, msg: String, throwable: Throwable? = null)

    fun w(tag: String?, msg: String, throwable: Throwable? = null)

    fun e(tag: String?, msg: String, throwable: Throwable? = null)

}
