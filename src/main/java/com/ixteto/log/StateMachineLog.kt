/*
 * Adapts the state machine's logger interface to the app's IxtetoLog. Each level forwards tag,
 * message and throwable unchanged to the level of the same name.
 */
package com.ixteto.log

import com.ixteto.state_machine.state.StateMachineILog

/**
 * Sends the state machine's log lines to the app log.
 */
object StateMachineLog : StateMachineILog {
    override fun i(tag: String, msg: String, throwable: Throwable?) = IxtetoLog.i(tag, msg, throwable)

    override fun d(tag: String, msg: String, throwable: Throwable?) = IxtetoLog.d(tag, msg, throwable)

    override fun w(tag: String, msg: String, throwable: Throwable?) = IxtetoLog.w(tag, msg, throwable)

    override fun e(tag: String, msg: String, throwable: Throwable?) = IxtetoLog.e(tag, msg, throwable)
}
