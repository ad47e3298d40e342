package com.ixteto.state_machine.state

/**
 * The state machine's log: lines go to the logger the app sets, and are dropped until one is set.
 */
object StateLogManager {
    private var logger: StateMachineILog? = null

    fun setLogger(log: StateMachineILog) {
        logger = log
    }

    fun d(tag: String, msg: String) {
        logger?.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        logger?.e(tag, msg)
    }
}
