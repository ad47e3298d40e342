/*
 * Sends method messages through the protocol and turns each asynchronous reply into a callback
 * result for subclasses. Every helper passes mProtocol.send a MsgSendMonitor whose onSuccess casts
 * the reply to the expected ack type and checks its status, and whose onFailed reports
 * IxtetoError.COMMAND_FAILED. Helpers taking CallbackWithNoParam report both outcomes through
 * onResult, while those taking CallbackWithOneParam split them into onSuccess and onFailure. Log
 * lines use the tag derived in BaseRequest.
 */
package com.ixteto.drone.sdk.expose.module

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerAckData
import com.ixteto.drone.sdk.expose.module.remoter.data.Result
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.RemoteControllerAckMsg

/**
 * description：注册方法回调的请求基类
 */
abstract class BaseMethodRequest constructor(mProtocol: IProtocol) : BaseRequest(mProtocol) {

    /**
     * Reports NORMAL when the ack status is 0 or absent, otherwise COMMAND_FAILED; with a null
     * callback the message is still sent but nobody is told the outcome.
     */
    protected fun <P> request(
        methodMsg: MethodMsg<P>,
        callback: CallbackWithNoParam?
    ) {
        mProtocol.send(methodMsg, object : MsgSendMonitor(){
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                // The nullable cast lets a null reply through, which leaves status null.
                val msg = dst as BaseMethodAckMsg?
                IxtetoLog.d(tag, "onSuccess: $dst")
                val integer: Int? = msg?.status
                // A null status counts as success, so a missing reply yields NORMAL, while status
                // 1 (RESP_FAILURE) yields COMMAND_FAILED.
                if (integer == null || integer == RESP_SUCCESS) {
                    callback?.onResult(IxtetoError.NORMAL)
                } else {
                    callback?.onResult(IxtetoError.COMMAND_FAILED)
                }
            }

            // The failure reason code is dropped, so callers see only COMMAND_FAILED.
            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Delivers the reply's params typed as T without checking any status field.
     */
    protected fun <T, P> request(
        methodMsg: MethodMsg<P>,
        clz: Class<T>,
        callback: CallbackWithOneParam<T>?
    ) {
        mProtocol.send(methodMsg, object : MsgSendMonitor(){
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                // Unchecked generic cast: T is not verified here, so a mismatched params type only
                // fails later, where the callback uses the value.
                val baseMethodMsg = dst as BaseMethodMsg<T>
                // When params is null, neither onSuccess nor onFailure is called, so the caller
                // receives no result.
                baseMethodMsg.params?.let { callback?.onSuccess(it) }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Expects the reply itself to be a CustomKeyInfo and succeeds only when its status is 0; any
     * other status, or a send failure, gives COMMAND_FAILED.
     */
    protected fun <P> requestCustom(
        methodMsg: MethodMsg<P>,
        callback: CallbackWithOneParam<CustomKeyInfo>
    ) {
        mProtocol.send(methodMsg, object : MsgSendMonitor(){
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.d(tag, "dst: $dst")
                val info = dst as CustomKeyInfo
                if (info.status==0){
                    callback.onSuccess(info)
                }else{
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.d(tag, "onSucceonFailedss: $reason")
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Applies the same status rule as request with a no-param callback, but reads the status from
     * a RemoteControllerAckMsg reply.
     */
    protected fun <P> requestRemoter( methodMsg: MethodMsg<P>, callback: CallbackWithNoParam?) {
        mProtocol.send(methodMsg, object : MsgSendMonitor(){
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                val msg = dst as RemoteControllerAckMsg?
                IxtetoLog.d(tag, "onSuccess: $dst")
                val integer: Int? = msg?.status
                if (integer == null || integer == RESP_SUCCESS) {
                    callback?.onResult(IxtetoError.NORMAL)
                } else {
                    callback?.onResult(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Converts a remote-controller ack into RemoteControllerAckData by copying Data, Length and
     * Type from its result together with the reply status.
     */
    protected fun <P> requestRemoterWithOneParam(methodMsg: MethodMsg<P>, callback: CallbackWithOneParam<RemoteControllerAckData>
    ) {
        mProtocol.send(methodMsg, object : MsgSendMonitor(){
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.d(tag, "dst: $dst")
                // Unlike the no-param variant, this cast is non-nullable, so a null reply throws
                // instead of counting as success.
                val info = dst as RemoteControllerAckMsg
                if (info.status==0){
                    // requireNoNulls throws IllegalArgumentException if Data holds a null element;
                    // a null result means no callback fires even though the status is 0.
                    info.result?.let { callback.onSuccess(RemoteControllerAckData(Result(it.Data.requireNoNulls(), it.Length, it.Type), info.status)) }
                }else{
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.d(tag, "onSucceonFailedss: $reason")
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Overload of requestRemoter taking a one-param callback, whose reply handling matches
     * requestRemoterWithOneParam step for step.
     */
    protected fun <P> requestRemoter( methodMsg: MethodMsg<P>, callback: CallbackWithOneParam<RemoteControllerAckData>
    ) {
        mProtocol.send(methodMsg, object : MsgSendMonitor(){
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                IxtetoLog.d(tag, "dst: $dst")
                val info = dst as RemoteControllerAckMsg
                if (info.status==0){
                    info.result?.let { callback.onSuccess(RemoteControllerAckData(Result(it.Data.requireNoNulls(), it.Length, it.Type), info.status)) }
                }else{
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.d(tag, "onSucceonFailedss: $reason")
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }

}
