/*
 * Gives one device link a single entry point: the constructor builds a message tracker, a pipeline
 * handler and a connector, and every public method hands its work to the handler or the connector.
 * The handler covers message registration, listener bookkeeping, sending and handling of incoming
 * messages, while the connector owns the link and its I/O threads. Callers register message types
 * and listeners, then call open to start I/O and release to stop it.
 */
package com.ixteto.drone.sdk.protocol

import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.protocol.interaction.Connector
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.common.Config
import com.ixteto.drone.sdk.protocol.interaction.handler.MsgHandler
import com.ixteto.drone.sdk.protocol.interaction.handler.MsgPipelineHandler
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.drone.sdk.protocol.interaction.serial.IDecoder
import com.ixteto.drone.sdk.protocol.interaction.serial.IEncoder
import com.ixteto.drone.sdk.protocol.interaction.serial.MsgRegisterParseException
import com.ixteto.drone.sdk.protocol.translate.Msg

import java.io.IOException
import java.lang.reflect.Type

import kotlin.reflect.KClass

class Protocol(var mDevice: IDevice, private var mConfig: Config, msgTypeConfig: Any? = null) {
    /**
     * The same tracker instance goes to both the handler and the connector, so both report into
     * one tracker.
     */
    private val mMsgTracker = MsgTracker.get()
    private val mMsgHandler = MsgPipelineHandler(this, mMsgTracker, msgTypeConfig)
    /**
     * Built last because the connector needs the handler to pass received messages into.
     */
    private val mConnector = Connector(mMsgHandler, mConfig, mMsgTracker)

    /**
     * Binds a message type number to its bean type and to the decoder and encoder classes used for
     * it; the handler may reject the registration with MsgRegisterParseException.
     */
    @Throws(MsgRegisterParseException::class)
    fun <D : IDecoder, E : IEncoder> registerMsg(
        msgType: Short,
        beanClz: Type,
        decodeClz: KClass<D>,
        encodeClz: KClass<E>
    ) {
        mMsgHandler.register(msgType, beanClz, decodeClz, encodeClz)
    }

    fun setConnectListener(listener: IConnectListener) {
        mMsgHandler.addConnectionListener(listener)
    }

    fun registerMsgHandler(h: MsgHandler) {
        mMsgHandler.registerHandler(h)
    }

    fun addComponentConnectListener(listener: IConnectListener, deviceId: String, msgType: Short) {
        mMsgHandler.addComponentConnectListener(listener, deviceId, msgType)
    }

    fun removeComponentConnectListener(listener: IConnectListener, deviceId: String, msgType: Short) {
        mMsgHandler.removeComponentConnectListener(listener, deviceId, msgType)
    }

    fun addMsgReceiveListener(msgType: Short, deviceId: String, listener: OnMsgReceiveListener) {
        mMsgHandler.addMsgReceiveListener(msgType, deviceId, listener)
    }

    fun sendMsg(msg: BaseMsg, monitor: MsgSendMonitor? = null) {
        mMsgHandler.sendMsg(msg, monitor)
    }

    fun open() {
        mConnector.open()
    }

    /**
     * Closes the connector, which marks the handler inactive and stops and joins the I/O threads
     * before returning.
     */
    fun release() {
        mConnector.close()
    }

    /**
     * Lets a message obtained outside the connector enter the same handling path that the receive
     * thread uses.
     */
    @Throws(IOException::class)
    fun handleRead(msg: Msg) {
        mMsgHandler.handleRead(msg)
    }
}
