/*
 * Holds one app-wide current State, which changes only through setState and is logged on each
 * change. It also wires an event handler by loading a class whose name is the handler's class name
 * plus AnnotationHelper.suffix.
 */
package com.ixteto.state_machine.state

import com.ixteto.state_machine.annotation.AnnotationHelper
import com.ixteto.state_machine.evnet.IEventHandler
import com.ixteto.state_machine.evnet.Register

object StateManager {

    private const val TAG = "StateManager"

    var currentState: State = State.initial
        private set

    fun setState(state: State) {
        StateLogManager.d(TAG, "setState state:$state")
        currentState = state
    }

    fun register(handler: IEventHandler) {
        val registerName = handler.javaClass.name + AnnotationHelper.suffix
        try {
            // The looked-up class must have a no-argument constructor; the new instance is handed
            // the handler.
            val r = Class.forName(registerName).getDeclaredConstructor().newInstance()
            val register = r as Register<IEventHandler>
            register.register(handler)
        } catch (e: Exception) {
            // Any exception from loading, building, casting or calling that class becomes an
            // IllegalStateException that names the class and keeps the cause.
            throw IllegalStateException("Cannot register handler via $registerName", e)
        }
    }

}
