/*
 * Gives each event handler one Executor, created by its createExecutor on first request and
 * dropped once the handler is no longer strongly reachable.
 */
package com.ixteto.state_machine.evnet

import java.util.WeakHashMap
import java.util.concurrent.Executor

object ExecutorSingleton {
    val map = WeakHashMap<IEventHandler, Executor>()

    fun get(key: IEventHandler): Executor {
        return synchronized(this) {
            (map[key] ?: key.createExecutor()).also {
                if (null == map[key]) {
                    map[key] = it
                }

            }
        }

    }
}
