/*
 * Queues outgoing messages and lets at most one message per device and type wait for a reply at a
 * time. send() adds to a lock-guarded queue from any thread. Each handleWrite call first settles
 * replies collected by handleRead, then expires stale waiters, then hands at most one message
 * onward to be written. A message needing an ack is recorded under its own (device, type) key and
 * under its (device, ack type) key, which handleRead uses to match replies. Later messages with
 * the same key park in a per-key waiting list and move to the resend queue one at a time as
 * replies or ack timeouts free the key.
 */
package com.ixteto.drone.sdk.protocol.interaction.handler

import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.drone.sdk.protocol.translate.TypeEntry
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

class MsgSendHandler(private val mTracker: MsgTracker? = null) : MsgAdapterHandler() {

    companion object {
        /**
         * 发送结果响应超时
         */
        const val TIME_OUT_ACK = 5000L

        /**
         * 队列消息处理超时
         */
        const val TIME_OUT_QUEUE = 6000L

        var TAG = MsgSendHandler::class.java.simpleName
    }


    /**
     * 用于消息同步发送控制
     */
    private val mLock = java.lang.Object()

    /**
     * 发送队列
     */
    private val mMsgQueue: LinkedList<BaseMsg> = LinkedList()

    /**
     * 处理队列
     */
    private val mMsgTmpQueue: LinkedList<BaseMsg> = LinkedList()

    /**
     * 发送成功消息处理队列
     */
    private val mMsgAckQueue: LinkedBlockingQueue<BaseMsg> = LinkedBlockingQueue()

    /**
     * 消息等待队列,以组件区分等待队列
     */
    private val mWaitingQueue: HashMap<TypeEntry, LinkedList<BaseMsg>> = HashMap()

    /**
     * 等待结果消息队列， 根据组件及消息类型区分等待回复
     */
    private val mAckWaiting: ConcurrentHashMap<TypeEntry, BaseMsg> = ConcurrentHashMap()

    /**
     * 索引队列，以组件及回复类型索引等待回复的消息
     */
    private val mAckMapWaiting: ConcurrentHashMap<TypeEntry, BaseMsg> = ConcurrentHashMap()

    /**
     * notify wakes a write thread blocked in the wait inside handleWrite, so the new message is
     * taken without sitting out the timeout.
     */
    fun send(msg: BaseMsg) {
        synchronized(mLock) {
            mMsgQueue.offer(msg)
            mLock.notify()
        }
        mTracker?.track(TAG, msg, "send msg enqueue")
    }

    override fun doActive() {
        super.doActive()
    }

    override fun doInactive() {
        super.doInactive()
        // Messages in the send queue, ack queue, waiting lists and ack map are failed with
        // REASON_DISCONNECT, and those collections are emptied.
        clearAll()
    }

    private fun clearAll() {
        // send() and the write thread change the queue under mLock, so it is drained under it too.
        val queued = synchronized(mLock) { LinkedList(mMsgQueue).also { mMsgQueue.clear() } }
        queued.forEach { msg ->
            mTracker?.track(TAG, msg, "clear msg queue")
            msg.msgMonitor?.onFailed(msg, MsgSendMonitor.REASON_DISCONNECT)
        }

        // Entries here are replies taken in by handleRead, and each one is failed through its own
        // monitor.
        while (mMsgAckQueue.isNotEmpty()) {
            val msg = mMsgAckQueue.poll()
            mTracker?.track(TAG, msg, "clear ack enqueue")
            msg.msgMonitor?.onFailed(msg, MsgSendMonitor.REASON_DISCONNECT)
        }

        mWaitingQueue.values.forEach { waitingList ->
            if (waitingList.isEmpty()) {
                return@forEach
            }

            // Callbacks iterate over a copy, so changes to the original list during a callback do
            // not disturb the loop.
            val list = waitingList.clone() as LinkedList<BaseMsg>
            list.forEach {
                mTracker?.track(TAG, it, "clear waiting enqueue")
                it.msgMonitor?.onFailed(it, MsgSendMonitor.REASON_DISCONNECT)
            }
            waitingList.clear()
        }
        mWaitingQueue.clear()
        mAckWaiting.values.forEach {
            mTracker?.track(TAG, it, "clear ack waiting")
            it.msgMonitor?.onFailed(it, MsgSendMonitor.REASON_DISCONNECT)
        }
        mAckWaiting.clear()
        // The ack-type index holds the same messages as mAckWaiting, so it is cleared without a
        // second round of callbacks.
        mAckMapWaiting.clear()
    }

    override fun handleRead(data: Any): Any? {
        if (data is BaseMsg) {
            val msg = data
            val entry = TypeEntry(msg.deviceId, msg.type())
            mTracker?.track(TAG, msg, "receive msg ackType:$entry will begin to match")

            // Replies are found by the sender's (device, ack type) key registered in realHandle.
            // The ackType recomputed from the monitor must still equal this reply's key.
            val ackMsg = mAckMapWaiting[entry]
            if (ackMsg != null) {
                val ackType = TypeEntry(
                    ackMsg.deviceId,
                    ackMsg.msgMonitor?.ackType(ackMsg) ?: 0
                )
                if (ackType == entry) {
                    // Example: a packet with fileNo 3 only resets the waiter's mGenerateTime,
                    // which restarts its 5000 ms ack timeout. The waiter stays registered.
                    if (msg.fileNo() > 0) {
                        //文件下载中的过程报文,属于异步接收的过程,刷新保活时间
                        ackMsg.mGenerateTime = System.currentTimeMillis()
                    } else {
                        //回复消息进入回复队列,不再向后传递
                        mTracker?.track(TAG, ackMsg, "receive ack msg and enqueue")
                        mMsgAckQueue.add(data)
                    }
                    // A matched reply is consumed either way, so the dispatch handler never sees
                    // it. Unmatched messages are returned unchanged.
                    return null
                }
            }
        }
        return data
    }

    /**
     * Frees the (device, type) slot and its ack index. Only the head of that key's waiting list
     * moves into mMsgTmpQueue, so the next handleWrite sends it before anything in mMsgQueue.
     */
    private fun replaceToSendQueue(type: TypeEntry, ackType: TypeEntry, msg: BaseMsg) {
        mAckWaiting.remove(type)
        mAckMapWaiting.remove(ackType)
        val queue = mWaitingQueue[type]
        if (queue != null && queue.isNotEmpty()) {
            mMsgTmpQueue.add(queue.remove())
        }
    }

    private fun addToWaitingQueue(key: TypeEntry, msg: BaseMsg) {
        var queue: LinkedList<BaseMsg>? = mWaitingQueue[key]
        if (queue == null) {
            queue = LinkedList()
            mWaitingQueue[key] = queue
        }
        mTracker?.track(TAG, msg, "send queue msg move to waiting queue")
        //覆盖模式需要移除之前的消息
        if (msg.category() == 1) {
            while (queue.isNotEmpty()) {
                val remove = queue.remove()
                mTracker?.track(TAG, remove, "discard old msg from wait queue")
                remove?.msgMonitor?.onFailed(remove, MsgSendMonitor.REASON_LOSS)
            }
        }
        queue.add(msg)
    }

    private fun clearAckMsg() {
        while (mMsgAckQueue.isNotEmpty()) {
            val data = mMsgAckQueue.poll()
            val entry = TypeEntry(data.deviceId, data.type())
            // Replies whose waiter is gone, for example after it timed out, are dropped here.
            val msg = mAckMapWaiting[entry] ?: continue
            mTracker?.track(TAG, msg, "deal with msg ack queue")
            if (data.fileNo() <= 0) {
                if (data.isCancel()) {
                    msg.msgMonitor?.onFailed(msg, MsgSendMonitor.REASON_CANCEL)
                } else {
                    msg.msgMonitor?.onSuccess(msg, data)
                }
            }
            // The waiter is released by its own (device, type) key. entry is the reply's key,
            // which equals the waiter's ack key.
            val pop = TypeEntry(msg.deviceId, msg.type())
            replaceToSendQueue(pop, entry, msg)
        }
    }

    private fun removeActQueueTimeOut() {
        val now = System.currentTimeMillis()

        // Removing entries during this iteration is allowed because ConcurrentHashMap iterators
        // are weakly consistent.
        mAckWaiting.keys.forEach waiting@{ key ->
            mAckWaiting[key]?.let { msg ->
                if (now - msg.mGenerateTime <= TIME_OUT_ACK) {
                    return@waiting
                }
                val ackType = msg.msgMonitor?.ackType(msg) ?: MsgSendMonitor.NO_ACK
                // Once released, a reply arriving later no longer matches in handleRead and passes
                // on to the later handlers.
                replaceToSendQueue(key, TypeEntry(msg.deviceId, ackType), msg)

                mTracker?.track(TAG, msg, "remove time out from ack waiting queue")
                msg.msgMonitor?.markCancel()
                msg.msgMonitor?.onFailed(msg, MsgSendMonitor.REASON_TIME_OUT_ACK)
                if (ackType == MsgSendMonitor.NO_ACK) {
                    IxtetoLog.w(TAG, "Error ackType msg:$msg")
                }
            }
        }
    }

    /**
     * Waiting messages more than 6000 ms past their mGenerateTime are removed through the
     * iterator, which avoids ConcurrentModificationException on the LinkedList.
     */
    private fun removeWaitingTimeOut() {
        val now = System.currentTimeMillis()
        mWaitingQueue.keys.forEach { k ->
            val queue = mWaitingQueue[k]
            queue?.let {
                val waits = queue.iterator() ?: return@forEach
                while (waits.hasNext()) {
                    val wait = waits.next()
                    if (now - wait.mGenerateTime > TIME_OUT_QUEUE) {
                        waits.remove()
                        mTracker?.track(TAG, wait, "remove time out from waiting queue")
                        wait.msgMonitor?.onFailed(wait, MsgSendMonitor.REASON_TIME_OUT_QUEUE)
                    }
                }
            }
        }
    }

    /**
     * Returns the message to be written, or null when it was parked or cancelled.
     */
    private fun realHandle(msg: BaseMsg): BaseMsg? {
        val ackType = msg.msgMonitor?.ackType(msg) ?: MsgSendMonitor.NO_ACK
        // Without an ack type the message counts as delivered once it is handed to the writer, so
        // onSuccess gets a null reply.
        if (ackType == MsgSendMonitor.NO_ACK) {
            msg.msgMonitor?.onSuccess(msg, null)
            return msg
        }
        // 已经发送等待回包
        val entry = TypeEntry(msg.deviceId, msg.type())
        if (mAckWaiting[entry] != null) {
            // A duplicate message with fileNo above 0 is cancelled instead of parked.
            if (msg.fileNo() > 0) {
                mTracker?.track(TAG, msg, "progress msg duplicated,it's canceled by system")
                msg.msgMonitor?.onFailed(msg, MsgSendMonitor.REASON_CANCEL)
            } else {
                addToWaitingQueue(entry, msg)
            }
        } else {
            // 移入等待回包队列
            mTracker?.track(
                TAG,
                msg,
                "msg begin to send from send queue [type:$entry][ack:$ackType]"
            )
            // Both keys are set together: mAckWaiting drives the ack timeout and parks later sends
            // of this key, and mAckMapWaiting lets handleRead match the reply.
            mAckWaiting[entry] = msg
            mAckMapWaiting[TypeEntry(msg.deviceId, ackType)] = msg
            return msg
        }
        return null
    }

    /**
     * The incoming data is ignored. This handler is first in the outbound list and produces the
     * message itself.
     */
    @Throws(InterruptedException::class)
    override fun handleWrite(data: Any?): Any? {
        // 消息队列消息处理 (需要加锁处理)
        // 补发队列
        clearAckMsg()
        // 超时队列
        removeWaitingTimeOut()
        // 已经发送但是未收到回复
        removeActQueueTimeOut()

        // 消息补发队列 不需要加锁
        val msg = if (mMsgTmpQueue.isNotEmpty()) {
            mMsgTmpQueue.remove()
        } else {
            synchronized(mLock) {
                if (mMsgQueue.isNotEmpty()) {
                    mMsgQueue.remove()
                } else {
                    // The 10 ms wait keeps the writer looping, so timeouts are still checked when
                    // no messages arrive. send() can wake it early, and an interrupt surfaces as
                    // InterruptedException.
                    mLock.wait(10)
                    null
                }
            }
        }
        // 消息实际发送
        if (msg != null) {
            // A non-null result goes on to the heartbeat and serial handlers for encoding.
            return realHandle(msg)
        }
        return null
    }
}
