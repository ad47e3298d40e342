/*
 * Decides whether an event applies and maps it to a stream of states; preCondition accepts every
 * event unless overridden.
 */
package com.ixteto.state_machine.evnet

import com.ixteto.state_machine.state.State
import io.reactivex.Observable

interface Transition {
    fun preCondition(eventType: Event, parameter: Map<String, Any?>? = null):Boolean = true
    fun translate(eventType: Event, parameter: Map<String, Any?>? = null): Observable<State>
}
