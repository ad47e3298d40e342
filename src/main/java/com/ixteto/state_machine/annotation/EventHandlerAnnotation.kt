/*
 * Marks a class with the events it handles; StateMachineProcessor reads this events array at build
 * time to generate a proxy class.
 */
package com.ixteto.state_machine.annotation

import com.ixteto.state_machine.evnet.Event
import java.lang.annotation.Inherited
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Inherited
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(AnnotationTarget.CLASS)
annotation class EventHandlerAnnotation(val events: Array<Event> = [])
