/*
 * Routes decoded messages to listeners registered per device id and message type. Registrations
 * are queued and applied to the map only at the start of each handleRead or on doInactive, so the
 * map changes only on the thread running those calls. A listener added now therefore sees messages
 * from the next read on. The listeners for one key are kept once each, in insertion order.
 */
package com.ixteto.drone.sdk.protocol.interaction.handler

import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue

/**
 * 根据设备id、消息类型将消息转发结给指定的 [OnMsgReceiveListener]
 */
open class MsgDispatchHandler : MsgInHandler {
    private val mDeviceMap: HashMap<String, HashMap<Short, LinkedList<OnMsgReceiveListener>>> = HashMap()
    /**
     * Pending add and remove operations; a blocking queue, so any thread may enqueue them.
     */
    private val mLinkedQueue = LinkedBlockingQueue<ListenerOp>()

    fun addReceiveListener(type: Short, deviceId: String, listener: OnMsgReceiveListener) {
        mLinkedQueue.add(ListenerOp(type, deviceId, listener, 1))
    }

    private fun processListenerOp() {
        while (mLinkedQueue.isNotEmpty()) {
            val op = mLinkedQueue.poll()
            opListener(op)
        }
    }

    private fun opListener(op: ListenerOp) {
        var map = mDeviceMap[op.deviceId]
        if (map == null) {
            map = HashMap()
            mDeviceMap[op.deviceId] = map
        }
        var list: LinkedList<OnMsgReceiveListener>? = map[op.type]
        if (list == null) {
            list = LinkedList()
            map[op.type] = list
        }
        // An op of 1 adds and any other value removes. Empty map and list entries are created even
        // for removals.
        if (op.op == 1) {
            if (!list.contains(op.listener)) {
                list.add(op.listener)
            }
        } else if (list.contains(op.listener)) {
            list.remove(op.listener)
        }
    }

    @Throws(IOException::class)
    private fun notifyListener(msg: BaseMsg) {
        mDeviceMap[msg.deviceId]?.let { map ->
            map[msg.msgType]?.let { list ->
                list.forEach { listener ->
                    listener.onReceive(msg)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun handleRead(data: Any): Any {
        processListenerOp()
        if (data is BaseMsg) {
            notifyListener(data)
        }
        return data
    }

    override fun doInactive() {
        processListenerOp()
    }

    override fun doActive() {
    }

    data class ListenerOp(val type: Short, val deviceId: String,
                          val listener: OnMsgReceiveListener,
                          val op: Int)
}
