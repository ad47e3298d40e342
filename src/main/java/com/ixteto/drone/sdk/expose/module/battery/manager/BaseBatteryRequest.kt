/*
 * Wraps the protocol's asynchronous send in two helpers that turn a MsgSendMonitor's success or
 * failure into the SDK callback types. The no-result form reports IxtetoError.NORMAL on success.
 * The typed form parses the reply's params JSON into the requested class with gson. Both forms map
 * failure reason 4 to a disconnection error and any other reason to a timeout.
 */
package com.ixteto.drone.sdk.expose.module.battery.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseRequest
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandAckMsg

abstract class BaseBatteryRequest(mProtocol: IProtocol) : BaseRequest(mProtocol) {

    private val TAG = "BatteryRequest"

    /**
     * The callback is optional; when it is null, the message is still sent but the outcome is only
     * logged.
     */
    fun <T : BaseMsg> sendMsg(msg: T, callback: CallbackWithNoParam? = null) {
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.i(TAG, " onSuccess ${gson.toJson(dst)}")
                if (callback != null){
                    callback.onResult(IxtetoError.NORMAL)
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.i(TAG, "onFailed")
                if (callback != null){
                    // reason 4: no connection
                    callback.onResult( if (reason == 4) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT )
                }
            }
        })
    }

    fun <T : BaseMsg, P> sendMsg(msg: T, clz: Class<P>, callback: CallbackWithOneParam<P>) {
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.i(TAG, " onSuccess ${gson.toJson(dst)}")
                // The cast requires the reply to be a CommandAckMsg, and its params must
                // deserialize into clz before reaching onSuccess.
                callback.onSuccess(gson.fromJson((dst as CommandAckMsg).params, clz))
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.i(TAG, "onFailed")
                // reason 4: no connection
                callback.onFailure(if (reason == 4) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT)
            }
        })

    }

}
