/*
 * Logging interface with info, debug, warning and error levels, each taking a tag, a message and
 * an optional throwable.
 */
package com.ixteto.state_machine.state

interface StateMachineILog {
    fun i(tag: String, msg: String, throwable: Throwable? = null)

    fun d(tag: String, msg: String, throwable: Throwable? = null)

    fun w(tag: String, msg: String, throwable: Throwable? = null)

    fun e(tag: String, msg: String, throwable: Throwable? = null)
}
