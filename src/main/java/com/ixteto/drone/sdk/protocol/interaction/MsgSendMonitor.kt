/*
 * Base callback for one send: subclasses override progress, success, failure and cancel checks,
 * and failures carry one of the REASON_ codes. needCancel is true when either isCancel() says so
 * or markCancel() has set the internal flag, which innerCancel() reports on its own.
 */
package com.ixteto.drone.sdk.protocol.interaction

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

import java.io.IOException

open class MsgSendMonitor {
    private var mMarkCancel: Boolean = false

    companion object {
        const val NO_ACK = -1
        const val REASON_TIME_OUT_QUEUE = 1
        const val REASON_TIME_OUT_ACK = 2
        const val REASON_LOSS = 3
        const val REASON_DISCONNECT = 4
        const val REASON_CANCEL = 5
    }

    @Throws(IOException::class)
    open fun onUpdateProgress(array: ByteArray, offset: Int, len: Int, process: Int, speed: Float): Int {
        return 0
    }

    open fun onSuccess(src: BaseMsg, dst: BaseMsg?) {}

    open fun onFailed(msg: BaseMsg, reason: Int) {}

    open fun isCancel(): Boolean {
        return false
    }

    open fun ackType(msg: BaseMsg): Int {
        return msg.ackType()
    }

    fun needCancel(): Boolean {
        return isCancel() || mMarkCancel
    }

    fun markCancel() {
        mMarkCancel = true
    }

    fun innerCancel(): Boolean {
        return mMarkCancel
    }
}
