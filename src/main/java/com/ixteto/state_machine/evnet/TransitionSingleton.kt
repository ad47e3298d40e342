/*
 * Caches one Transition per event handler, created by createTransition on first request, so
 * repeated handleEvent calls reuse it; entries vanish once the handler is collected.
 */
package com.ixteto.state_machine.evnet

import com.ixteto.state_machine.state.StateLogManager
import java.util.WeakHashMap

object TransitionSingleton {
    val map = WeakHashMap<IEventHandler, Transition>()

    fun get(key: IEventHandler): Transition {
        return synchronized(this) {
            StateLogManager.d("TransitionSingleton","get ${map.values.size}")
            (map[key] ?: key.createTransition()).also {
                if (null == map[key]) {
                    map[key] = it
                }

            }
        }
    }

}
