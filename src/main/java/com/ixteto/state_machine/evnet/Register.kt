/*
 * Registers a handler; T is contravariant, so a Register<IEventHandler> can serve any handler
 * subtype.
 */
package com.ixteto.state_machine.evnet

interface Register<in T:IEventHandler> {

    /**
     * 通过接口注册
     */
    fun register(handler: T)


}
