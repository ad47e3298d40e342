/*
 * Handlers supply an Executor and a Transition; the default handleEvent runs an event through that
 * transition and hands each resulting state to StateManager.
 */
package com.ixteto.state_machine.evnet

import com.ixteto.state_machine.state.StateLogManager
import com.ixteto.state_machine.state.StateManager
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

interface IEventHandler {


    private fun getTag():String = IEventHandler::class.java.simpleName

    fun createExecutor(): Executor

    fun createTransition(): Transition

    fun handleEvent(eventType: Event, parameter: Map<String, Any?>? = null) {
        // Transition and Executor are created once per handler and reused; when preCondition
        // returns false the event is ignored.
        TransitionSingleton.get(this).takeIf { it.preCondition((eventType), parameter) }
            ?.let {
                // translate is subscribed on the handler's own executor, and each emitted State is
                // passed to StateManager in emission order.
                it.translate(eventType, parameter)
                    .subscribeOn(Schedulers.from(ExecutorSingleton.get(this@IEventHandler)))
                    .subscribe {
                        StateLogManager.d(getTag(), "setState $it")
                        StateManager.setState(it)
                    }

            }
    }
}
