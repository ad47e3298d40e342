/*
 * Implements RealtimeDsp by sending RealtimeMsg commands through the protocol inherited from
 * BaseRequest and turning each RealtimeAckMsg reply into a callback result. The getter parses the
 * ack's result JSON into a TransfMode with gson. The setter builds a one-key JSON object and
 * passes it to the shared request helper. In both paths an ack status of 0 means success, while
 * status 1 or a failed send is reported as COMMAND_FAILED.
 */
package com.ixteto.drone.sdk.expose.module.realtime

import android.util.Log
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseRequest
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.RealtimeAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.RealtimeMsg
import com.google.gson.JsonObject

class RealtimeDspComponent(mProtocol: IProtocol) : BaseRequest(mProtocol), RealtimeDsp {

    private val keyTransferMode = "TransfMode"

    /**
     * Statuses other than 0 and 1 call neither callback method, and a status 0 ack with a null
     * result also leaves the callback unanswered.
     */
    override fun getAuVideoTransferMode(callback: CallbackWithOneParam<TransfMode>) {
        mProtocol.send(RealtimeMsg(MsgType.AU_VIDEO_GET_TRANSFER_MODE), object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                // The reply is expected to be a RealtimeAckMsg; a null or other reply type makes
                // this cast throw inside onSuccess.
                val dstMsg = dst as RealtimeAckMsg
                Log.d("RealtimeDsp", gson.toJson(dst))
                when (dstMsg.status) {
                    0 -> {
                        dstMsg.result?.let {
                            // The result JSON is read through TransfMode's serialized names, so
                            // its keys must match them.
                            val mode = gson.fromJson(it, TransfMode::class.java)
                            callback.onSuccess(mode)
                        }
                    }
                    1 -> {
                        callback.onFailure(IxtetoError.COMMAND_FAILED)
                    }
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Sends the enum's integer value, so HIGH_DEFINITION becomes the params object {"TransfMode":
     * 2}.
     */
    override fun setAuVideoTransferMode(mode: TransferModeEnum, callback: CallbackWithNoParam) {
        val params = JsonObject()
        params.addProperty(keyTransferMode, mode.value)
        request(RealtimeMsg(MsgType.AU_VIDEO_SET_TRANSFER_MODE, SET_VIDEO_TRANSFER_MODE, params), callback)
    }

    /**
     * Sends a command whose reply carries no data and maps the ack status to onResult: 0 gives
     * NORMAL, while 1 or a failed send gives COMMAND_FAILED. Any other status produces no result.
     */
    private fun request(
            msg: RealtimeMsg
            , callback: CallbackWithNoParam) {
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                val dstMsg = dst as RealtimeAckMsg
                when (dstMsg.status) {
                    0 -> {
                        callback?.onResult(IxtetoError.NORMAL)
                    }
                    1 -> {
                        callback?.onResult(IxtetoError.COMMAND_FAILED)
                    }
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    companion object {
        /**
         * Passed with the set command's message type when the RealtimeMsg is built.
         */
        private const val SET_VIDEO_TRANSFER_MODE: String = "SetVideoTransferMode"
    }
}
