/*
 * Converts send-failure reason codes from the message monitor into IxtetoError values, and decides
 * whether a failed command may be sent again.
 */
package com.ixteto.drone.sdk.expose.module.util

import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor

object ErrorUtil {

    /**
     * Timeouts and COMMAND_FAILED are not in this list, so canRetryByError returns true for them.
     */
    private val NotRetries = arrayOf(
        IxtetoError.NORMAL,
        IxtetoError.COMMON_DISCARD,
        IxtetoError.COMMON_DISCONNECTED,
        IxtetoError.COMMON_CANCEL
    )

    // errors that do not need to be retried

    fun error(reason: Int): IxtetoError {
        return when (reason) {
            // Queue and ack timeouts collapse into one error. Any reason not listed here becomes
            // COMMAND_FAILED.
            MsgSendMonitor.REASON_TIME_OUT_QUEUE, MsgSendMonitor.REASON_TIME_OUT_ACK -> IxtetoError.COMMON_TIMEOUT
            MsgSendMonitor.REASON_LOSS -> IxtetoError.COMMON_DISCARD
            MsgSendMonitor.REASON_DISCONNECT -> IxtetoError.COMMON_DISCONNECTED
            MsgSendMonitor.REASON_CANCEL -> IxtetoError.COMMON_CANCEL
            else -> IxtetoError.COMMAND_FAILED
        }
    }

    fun canRetryByError(error: IxtetoError): Boolean {
        return !NotRetries.contains(error)
    }
}
