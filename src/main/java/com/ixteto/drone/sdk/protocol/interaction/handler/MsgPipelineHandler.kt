/*
 * Wires the protocol handlers into three ordered lists and drives them. Incoming Msg objects pass
 * through the inbound list, outgoing data is pulled through the outbound list, and connection
 * changes reach every handler in the lifecycle list. Decoding and encoding happen in the
 * MsgSerialHandler built from the type register, so it runs first inbound and last outbound, while
 * the send handler sits at the opposite ends. Registration, listener and send calls are forwarded
 * to the single register, dispatch, send and heartbeat instances that the lists share.
 */
package com.ixteto.drone.sdk.protocol.interaction.handler

import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.drone.sdk.protocol.interaction.serial.IDecoder
import com.ixteto.drone.sdk.protocol.interaction.serial.IEncoder
import com.ixteto.drone.sdk.protocol.interaction.serial.MsgRegisterParseException
import com.ixteto.drone.sdk.protocol.interaction.serial.MsgSerialRegister
import com.ixteto.drone.sdk.protocol.translate.Msg
import java.io.IOException
import java.lang.reflect.Type
import java.util.LinkedList
import kotlin.reflect.KClass

/**
 * Description : 工程协议解码层入口
 */
class MsgPipelineHandler(p: Protocol, tracker: MsgTracker? = null, msgTypeConfig: Any? = null) {

    // 业务处理链
    private val msgPipeline = LinkedList<MsgHandler>()

    private val msgInPipeline = LinkedList<MsgInHandler>()

    private val msgOutPipeline = LinkedList<MsgOutHandler>()

    private val msgHandlerRegister = MsgSerialRegister(msgTypeConfig)

    private val msgDispatchHandler = MsgDispatchHandler()

    private val msgSendHandler = MsgSendHandler(tracker)

    private val msgHeartbeatHandler = MsgHeartbeatHandler(p)

    init {
        // 构建处理链
        val handler = MsgSerialHandler(msgHandlerRegister)
        // Inbound order: decode, heartbeat, ack matching in the send handler, then dispatch to
        // listeners.
        msgInPipeline.add(handler)
        msgInPipeline.add(msgHeartbeatHandler)
        msgInPipeline.add(msgSendHandler)
        msgInPipeline.add(msgDispatchHandler)

        // Outbound order: the send handler picks the next message, the heartbeat handler runs
        // next, and the serial handler encodes last.
        msgOutPipeline.add(msgSendHandler)
        msgOutPipeline.add(msgHeartbeatHandler)
        msgOutPipeline.add(handler)


        msgPipeline.add(msgSendHandler)
        msgPipeline.add(msgHeartbeatHandler)
        msgPipeline.add(handler)
        msgPipeline.add(msgDispatchHandler)
    }

    /**
     * Extra handlers go in at index 1, after decoding inbound and after the send handler outbound,
     * and ahead of any earlier extras. contains() stops a handler being added twice, and every
     * handler is appended to the lifecycle list whichever way it faces.
     */
    internal fun registerHandler(h: MsgHandler) {
        if (h is MsgInHandler && !msgInPipeline.contains(h)) {
            msgInPipeline.add(1, h)
        }
        if (h is MsgOutHandler && !msgOutPipeline.contains(h)) {
            msgOutPipeline.add(1, h)
        }
        if (!msgPipeline.contains(h)) {
            msgPipeline.add(h)
        }
    }

    fun register(obj: Any) = msgHandlerRegister.register(obj)

    /**
     * 注册枚举映射
     */
    fun register(msgType: Short, beanClz: Type, encoder: IDecoder, decoder: IEncoder) =
        msgHandlerRegister.register(msgType, beanClz, encoder, decoder)

    /**
     * 注册枚举映射
     */
    @Throws(MsgRegisterParseException::class)
    fun <D : IDecoder, E : IEncoder> register(
        msgType: Short,
        beanClz: Type,
        encodeClz: KClass<D>,
        decodeClz: KClass<E>
    ) = msgHandlerRegister.register(msgType, beanClz, encodeClz, decodeClz)

    /**
     * 注册回调
     */
    fun addMsgReceiveListener(msgType: Short, deviceId: String, listener: OnMsgReceiveListener): Unit =
        msgDispatchHandler.addReceiveListener(msgType, deviceId, listener)

    fun sendMsg(msg: BaseMsg, monitor: MsgSendMonitor? = null) {
        // The monitor is attached before queuing because the send handler reads its ackType and
        // reports success or failure through it. A null monitor makes the message count as needing
        // no ack.
        msg.msgMonitor = monitor
        msgSendHandler.send(msg)
    }

    /**
     * 添加连接监听
     */
    fun addConnectionListener(listener: IConnectListener) = msgHeartbeatHandler.addListener(listener)

    /**
     * 移除连接监听
     */
    fun removeConnectionListener(listener: IConnectListener) = msgHeartbeatHandler.removeListener(listener)

    /**
     * 添加组件心跳监听
     */
    fun addComponentConnectListener(listener: IConnectListener, deviceId: String, msgType: Short) =
        msgHeartbeatHandler.addComponentListener(listener, deviceId, msgType)

    /**
     * 移除组件心跳监听
     */
    fun removeComponentConnectListener(listener: IConnectListener, deviceId: String, msgType: Short) =
        msgHeartbeatHandler.removeComponentListener(listener, deviceId, msgType)


    @Throws(IOException::class)
    fun handleRead(msg: Msg) {
        var data: Any = msg
        for (handler in msgInPipeline) {
            // A handler that returns null consumes the message, for example when the send handler
            // matches it as a reply, and later handlers never see it.
            data = handler.handleRead(data) ?: break
        }
    }

    @Throws(InterruptedException::class)
    fun handleWrite(): Msg? {
        var data: Any? = null
        for (handler in msgOutPipeline) {
            // Every outbound handler runs even when data is null. Each one gets the previous
            // handler's result.
            data = handler.handleWrite(data)
        }
        // The first handler starts from null, and the last one must yield a Msg or null, or this
        // cast throws ClassCastException.
        return data as Msg?
    }

    /**
     * Handlers run in list order: send, heartbeat, serial, dispatch, then any registered extras.
     */
    fun handleActive() {
        for (handler in msgPipeline) {
            handler.doActive()
        }
    }

    fun handleInactive() {
        for (handler in msgPipeline) {
            handler.doInactive()
        }
    }
}
