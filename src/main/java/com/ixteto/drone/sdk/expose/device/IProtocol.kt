/*
 * The per-drone channel that components use to send messages, register receive and connect
 * listeners by message type, and read global capability flags, without holding the Protocol or a
 * device id.
 */
package com.ixteto.drone.sdk.expose.device

import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

interface IProtocol {

    /**
     * monitor defaults to null, so callers may send without tracking the result.
     */
    fun <T : BaseMsg> send(msg: T, monitor: MsgSendMonitor? = null)

    fun cameraSupportHttp(): Boolean

    fun dspSupportH265Decoder():Boolean

    fun addMsgReceiveListener(msgType: Short, listener: OnMsgReceiveListener)

    fun addComponentConnectListener(listener: IConnectListener, msgType: Short)

    fun removeComponentConnectListener(listener: IConnectListener, msgType: Short)

}
