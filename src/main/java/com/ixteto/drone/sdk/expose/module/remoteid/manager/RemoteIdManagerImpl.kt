/*
 * Connects the remote-ID feature to a device protocol. On construction it registers for incoming
 * messages of type 4361 and passes each heartbeat payload to the registered listeners. The three
 * setup calls each build a MethodMsg addressed to destination 256, naming the reply type they
 * expect, and send it. Each one then turns the reply's status, or the send failure, into a
 * callback. getDataBlockStatus sends a prebuilt query instead. The listener list is shared between
 * the registration methods and the receive path, and both guard it with the instance lock.
 */
package com.ixteto.drone.sdk.expose.module.remoteid.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdMarketRegion
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdUAVId
import com.ixteto.drone.sdk.expose.module.remoteid.data.DataBlockStatusAck
import com.ixteto.drone.sdk.expose.module.remoteid.data.QueryDataBlockStatus
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteIDHeartbeat
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteOpertatorAck
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteUAVAck
import com.ixteto.drone.sdk.expose.module.remoteid.data.RidDataBlock
import com.ixteto.drone.sdk.expose.module.remoteid.data.RidDataBlockAck
import com.ixteto.drone.sdk.expose.module.remoteid.data.SetupRemoteOpertatorId
import com.ixteto.drone.sdk.expose.module.remoteid.data.SetupRemoteUAVId
import com.ixteto.drone.sdk.expose.module.remoteid.infc.RemoteIdManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg

/**
 * @Desc Remote Id
 */
class RemoteIdManagerImpl(val mProtocol: IProtocol): RemoteIdManager, OnMsgReceiveListener, IConnectListener {

    // message type 0x1109
    private val mReceiveMsgList = arrayOf(4361.toShort())

    /**
     * Holds each listener once. Every read and write runs under the instance lock, including the
     * snapshot taken in onReceive.
     */
    private val mListeners = mutableListOf<RemoteIdManager.OnRemoteIdListener>()

    init {
        // Registration runs once per instance, so each newly built manager adds its own receivers
        // to mProtocol.
        addReceiver()
    }

    private fun addReceiver() {
        for (msg in mReceiveMsgList) {
            mProtocol.addMsgReceiveListener(msg, this)
        }
        // Also registers for connect changes on component 4361, but onConnectChanged ignores them.
        mProtocol.addComponentConnectListener(this, 4361.toShort())
    }

    override fun setupUAVId(MarketRegion: RemoteIdMarketRegion, IDType: RemoteIdUAVId, IDInfo: String, callback: CallbackWithOneParam<Boolean>?) {
        val data = SetupRemoteUAVId(MarketRegion.value, IDType.value, IDInfo)

        // Request type 4362 expects reply type 4363. ackMsgType names the message type the reply
        // should arrive as.
        val cmd = MethodMsg<SetupRemoteUAVId>(MSG_NAME_SETUP_REMOTE_UAV_ID, 4362.toShort()).apply {
            msgDst = 256.toShort()
            ackMsgType = 4363.toShort()
            params = data
        }

        mProtocol.send(cmd, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                // Reports true only when the ack status is 0. Any other status still goes to
                // onSuccess, as false. The code assumes the reply is a RemoteUAVAck.
                callback?.onSuccess((dst as RemoteUAVAck).status == 0)
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                // A disconnect maps to COMMON_DISCONNECTED. Every other failure reason is reported
                // as a timeout.
                callback?.onFailure(if (reason == MsgSendMonitor.REASON_DISCONNECT) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT)
            }
        })
    }

    override fun setupOpertatorId(operatorIDType: Int, operatorIDInfo: String, callback: CallbackWithOneParam<Boolean>?) {
        val data = SetupRemoteOpertatorId(operatorIDType, operatorIDInfo)

        // Same request/ack pattern as setupUAVId, with types 4364 and 4365.
        val cmd = MethodMsg<SetupRemoteOpertatorId>(MSG_NAME_OPERATION_ID, 4364.toShort()).apply {
            msgDst = 256.toShort()
            ackMsgType = 4365.toShort()
            params = data
        }

        mProtocol.send(cmd, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                callback?.onSuccess((dst as RemoteOpertatorAck).status == 0)
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onFailure(if (reason == MsgSendMonitor.REASON_DISCONNECT) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT)
            }
        })
    }

    override fun getDataBlockStatus(callback: CallbackWithOneParam<Int>?) {
        // The query sets no destination or ack type here, and the callback receives the raw
        // DataBlockStatus integer from the reply.
        val cmd = QueryDataBlockStatus()

        mProtocol.send(cmd, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                callback?.onSuccess((dst as DataBlockStatusAck).DataBlockStatus)
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onFailure(if (reason == MsgSendMonitor.REASON_DISCONNECT) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT)
            }
        })
    }

    override fun setRidDataBlock(action: Int, value: String, callback: CallbackWithOneParam<Boolean>?) {
        // The length sent is the string's character count, so "abc" gives 3.
        val data = RidDataBlock(action, value, value.length)

        val cmd = MethodMsg<RidDataBlock>(MSG_NAME_DATA_BLOCK_SETTING, 4366.toShort()).apply {
            msgDst = 256.toShort()
            ackMsgType = 4367.toShort()
            params = data
        }

        mProtocol.send(cmd, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                callback?.onSuccess((dst as RidDataBlockAck).status == 0)
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                callback?.onFailure(if (reason == MsgSendMonitor.REASON_DISCONNECT) IxtetoError.COMMON_DISCONNECTED else IxtetoError.COMMON_TIMEOUT)
            }
        })
    }

    @Synchronized
    override fun addRemoteIdListener(listener: RemoteIdManager.OnRemoteIdListener) {
        // The contains check makes a repeated add a no-op, so no listener is notified twice.
        if (!mListeners.contains(listener)) mListeners.add(listener)
    }

    @Synchronized
    override fun remoteRemoteIdListener(listener: RemoteIdManager.OnRemoteIdListener) {
        // Removing a listener that was never added changes nothing.
        mListeners.remove(listener)
    }

    override fun onReceive(msg: BaseMsg) {
        when (msg) {
            is MethodMsg<*> -> {
                // Only MethodMsg messages whose params are a RemoteIDHeartbeat reach listeners;
                // all other messages are ignored.
                if (msg.params is RemoteIDHeartbeat) {
                    // Copies the list under the lock and calls listeners outside it, so a listener
                    // may add or remove listeners during onRemoteId without breaking the loop.
                    for (listener in synchronized(this) { mListeners.toList() }) listener.onRemoteId(msg.params as RemoteIDHeartbeat)
                }
            }
        }
    }

    override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {

    }

    private companion object {
        /**
         * These names are the first MethodMsg constructor argument of the matching setup request.
         */
        private const val MSG_NAME_SETUP_REMOTE_UAV_ID = "UAVRegID"
        private const val MSG_NAME_OPERATION_ID = "OperatorID"
        private const val MSG_NAME_DATA_BLOCK_SETTING = "DataBlockSetting"
    }
}
