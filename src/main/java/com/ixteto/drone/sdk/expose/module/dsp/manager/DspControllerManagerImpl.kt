/*
 * Subscribes to two message ids on the protocol when it is constructed, and passes incoming
 * MatchFreqStatusReport payloads to registered listeners. It also sends method messages for log
 * control, aircraft-to-remote binding and the live-deck IP address. Most commands go through the
 * inherited request helper with a no-parameter callback. getLiveDeskIpAddr sends directly instead,
 * so it can parse the ack's result into LivedeckIpInfo.
 */
package com.ixteto.drone.sdk.expose.module.dsp.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseMethodRequest
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingIntInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.LivedeckIpInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.LogManageInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport
import com.ixteto.drone.sdk.expose.module.dsp.listener.MatchStatusReportListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.google.gson.JsonElement

import java.util.LinkedList

class DspControllerManagerImpl(mProtocol: IProtocol) : BaseMethodRequest(mProtocol), DspControllerManager,
    OnMsgReceiveListener {

    /**
     * Every access in this class locks on this list object itself, so register, unregister and
     * dispatch are serialised against one another.
     */
    var listeners = LinkedList<MatchStatusReportListener>()

    /**
     * Every id listed here is subscribed in init, and its messages are routed to onReceive.
     */
    private val mReceiveMsgList: Array<Short> = arrayOf(
        0x0002,
        0x080d,
    )

    private fun addReceiver() {
        for (i in mReceiveMsgList) {
            mProtocol.addMsgReceiveListener(i, this)
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so mReceiveMsgList must stay
     * declared above this block or addReceiver would iterate over null.
     */
    init {
        addReceiver()
    }

    override fun onReceive(msg: BaseMsg) {
        // Only MethodMsg instances are handled, and among those only MatchFreqStatusReport params
        // are dispatched; every other message is dropped silently.
        if (msg !is MethodMsg<*>) {
            return
        }
        if (msg.params is MatchFreqStatusReport) {
            // The copy is taken under the lock, so callbacks run without holding it, and a
            // listener may unregister during dispatch without a ConcurrentModificationException.
            for (callback in synchronized(listeners) { listeners.toList() }) {
                callback.onMatchStatusChange(msg.params as MatchFreqStatusReport)
            }
        }
    }

    override fun registerMatchStatusReportListener(listener: MatchStatusReportListener) {
        synchronized(listeners) {
            // Duplicates are ignored, so a listener registered twice is still called once per
            // report.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    override fun unRegisterMatchStatusReportListener(listener: MatchStatusReportListener) {
        synchronized(listeners) {
            // Removing a listener that was never registered does nothing.
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
        }
    }

    override fun registerChannelCtrl(callback: CallbackWithNoParam) {
        TODO("Not yet implemented")
    }

    override fun sendHeartBeatCtrl(callback: CallbackWithNoParam) {
        TODO("Not yet implemented")
    }

    /**
     * Sends a message with an empty method name and no params; the outcome reaches callback
     * through the inherited request helper.
     */
    override fun openZteNormalLog(callback: CallbackWithNoParam) {
        request(
            BaseMethodMsg(
                0x0035,
                0x0035,
                0x0400,
                "",
                null
            ), callback
        )
    }

    override fun stopZteNormalLog(callback: CallbackWithNoParam) {
        request(
            BaseMethodMsg(
                0x0036,
                0x0036,
                0x0400,
                "",
                null
            ), callback
        )
    }

    override fun openNormalLog(logManageInfo: LogManageInfo,callback: CallbackWithNoParam) {
        request(
            BaseMethodMsg(
                0x0004,
                0x0004,
                0x0401,
                "LogManage",
                logManageInfo
            ), callback
        )
    }

    /**
     * The Role and DeviceType fields are reduced to their value properties through
     * AirRemoteBindingIntInfo before sending.
     */
    override fun bingAircraftToRemote(
        airRemoteBindingInfo: AirRemoteBindingInfo,
        callback: CallbackWithNoParam,
    ) {
        // 0xFFFF.toShort() wraps to -1 as a Short, because Kotlin keeps only the low 16 bits.
        request(
            BaseMethodMsg(
                0x000A,
                0xFFFF.toShort(),
                0x0400,
                "AirRemoteBinding",
                AirRemoteBindingIntInfo(airRemoteBindingInfo.Role.value, airRemoteBindingInfo.DeviceType.value)
            ), callback
        )
    }

    override fun setLiveDeskIpAddr(livedeckIpInfo: LivedeckIpInfo, callback: CallbackWithNoParam) {
        request(
            BaseMethodMsg(
                0x0049,
                0xFFFF.toShort(),
                0x0400,
                "SetLiveDeckIPInfo",
                livedeckIpInfo
            ), callback
        )
    }

    override fun getLiveDeskIpAddr(callback: CallbackWithOneParam<LivedeckIpInfo>) {
        val methodMsg  = BaseMethodMsg(
            0x004A,
            0x004A,
            0x0400,
            "",
            null
        )
        mProtocol.send(methodMsg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                val msg = dst as BaseMethodAckMsg
                IxtetoLog.d(tag, "onSuccess: $dst")
                // The ack's result is treated as a JsonElement and parsed with the inherited gson
                // instance into LivedeckIpInfo.
                callback.onSuccess(gson.fromJson(msg.result as JsonElement, LivedeckIpInfo::class.java))
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.d(tag, "Failedss: $reason")
                // Every send failure maps to COMMAND_FAILED; the numeric reason is only logged.
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        })
    }
}
