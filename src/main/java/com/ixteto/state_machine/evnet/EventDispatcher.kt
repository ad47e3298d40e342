/*
 * Routes each dispatched event to the single handler registered for its code, holding handlers
 * only weakly so that registration alone does not keep them alive.
 */
package com.ixteto.state_machine.evnet

import com.ixteto.state_machine.state.StateLogManager
import java.lang.ref.WeakReference

object EventDispatcher {
    val TAG = EventDispatcher::class.java.simpleName

    private val eventHandlers = HashMap<Int, WeakReference<IEventHandler>>()

    /**
     * Registering another handler for the same event replaces the earlier one.
     */
    fun registerEventHandler(event: Event, eventHandler: IEventHandler) {
        eventHandlers[event.code] = WeakReference(eventHandler)
    }

    fun dispatchEvent(eventType: Event, parameter: Map<String, Any>? = null) {
        StateLogManager.d(TAG, "dispatchEvent $eventType")
        val reference = eventHandlers[eventType.code]
        if (reference == null) {
            StateLogManager.e(TAG, "dispatchEvent handler is null")
            return
        }
        // If the handler has been garbage collected, the event is dropped without a log, unlike
        // the unregistered case above.
        reference.get()?.handleEvent(eventType, parameter)
    }
}
