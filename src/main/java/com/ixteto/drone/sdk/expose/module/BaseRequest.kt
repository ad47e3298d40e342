/*
 * Base for request classes, holding the protocol used to send messages, a log tag, a Gson instance
 * and the shared status codes.
 */
package com.ixteto.drone.sdk.expose.module

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.google.gson.Gson

/**
 * description：请求基类
 */
open class BaseRequest constructor(protected val mProtocol: IProtocol) {
    val tag: String
    val gson: Gson


    init {
        // Built from the runtime subclass name with every "Impl" removed, so a subclass named
        // FooImpl logs as Foo.
        tag = javaClass.simpleName.replace("Impl", "")
        gson = Gson()
    }

    companion object{
        /**
         * BaseMethodRequest compares reply status against this value to decide success.
         */
        const val RESP_SUCCESS: Int = 0
        const val RESP_FAILURE: Int = 1
    }
}
