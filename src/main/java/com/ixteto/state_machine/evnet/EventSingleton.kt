/*
 * Per-key cache that returns the live value for a key or builds one with create() and stores it,
 * holding keys and values weakly.
 */
package com.ixteto.state_machine.evnet

import java.lang.ref.WeakReference
import java.util.WeakHashMap

abstract class EventSingleton<K, V> {

    abstract fun create(): V
    val map = WeakHashMap<K, WeakReference<V>>()

    fun get(key: K): V {
        return synchronized(this) {
            (map[key]?.get() ?: create()).also {
                if (null == map[key]?.get()) {
                    map[key] = WeakReference(it)
                }

            }
        }
    }
}
