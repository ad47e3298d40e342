/*
 * Tracks connection state per device id and message type from the arrival times of incoming
 * messages, and reports changes to IConnectListener callbacks. After doActive, handleRead stamps
 * arrival times for keys with a listener and for connection-type messages, which also feed an
 * aggregate key with an empty device id. Each stored key is then checked against the TIMEOUT_DRONE
 * window. changedStatus passes only real transitions to setAndNotifyListener. Connected devices
 * get an AppHeartMsg on writes, and doInactive marks everything offline.
 */
package com.ixteto.drone.sdk.protocol.interaction.handler

import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.msg.AppHeartMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * 心跳计算
 */
class MsgHeartbeatHandler(val mProtocol: Protocol) : MsgAdapterHandler() {
    companion object {
        /**
         * Window in ms: a gap of under 5000 between two arrivals for a key keeps it connected,
         * while 5000 or more reports a disconnect.
         */
        const val TIMEOUT_DRONE = 5 * 1000L
        const val TIMEOUT_REMOTE = 30 * 1000L
        var TAG = MsgHeartbeatHandler::class.java.simpleName
    }

    /**
     * 是否启用
     */
    private var mActiveStatus: Boolean? = null

    /**
     * 连接类的消息类型, 这类消息有一个收到表示已连接
     */
    private val mConnectionTypes = arrayOf<Short>(2048, 2049, 2060, 1027)

    /**
     * At most one listener per key; the key, not the listener object, decides whether an add or a
     * remove succeeds.
     */
    private val mComponentListeners = HashMap<HeartEntry, IConnectListener>()

    /**
     * 连接飞机的列表
     */
    private val mActiveDevices: MutableList<HeartEntry> = LinkedList()

    /**
     * 连接状态
     */
    private var mConnectStatus: HashMap<HeartEntry, Int> = HashMap()

    /**
     * 最后的心跳时间
     */
    private var mLastHeartTime: MutableMap<HeartEntry, Long> = ConcurrentHashMap()

    /**
     * APP发的最后数据
     */
    private val mLastAppHeart = HashMap<String, Long>()

    fun addListener(listener: IConnectListener): Boolean {
        // Registers for the aggregate key, which has an empty device id and the first connection
        // type and is fed by any connection-type message.
        return addComponentListener(listener, "", mConnectionTypes[0])
    }

    fun addComponentListener(listener: IConnectListener, deviceId: String, msgType: Short): Boolean {
        val entry = HeartEntry(deviceId, msgType)
        if (!mComponentListeners.containsKey(entry)) {
            mComponentListeners[entry] = listener
            return true
        }
        return false
    }

    fun removeComponentListener(listener: IConnectListener, deviceId: String, msgType: Short): Boolean {
        val entry = HeartEntry(deviceId, msgType)
        if (mComponentListeners.containsKey(entry)) {
            mComponentListeners.remove(entry)
            return true
        }
        return false
    }

    fun removeListener(listener: IConnectListener): Boolean {
        return removeComponentListener(listener, "", mConnectionTypes[0])
    }

    /**
     * 改变状态，并通知过程
     */
    private fun setAndNotifyListener(entry: HeartEntry, newStatus: Int, heartMsg: BaseMsg?) {
        mConnectStatus[entry] = newStatus
        var deviceId = heartMsg?.deviceId
        val temp = deviceId
        // 条目没有设备id时使用心跳消息中的设备id
        deviceId = if (entry.deviceId.isNullOrEmpty() && temp != null) {
            temp
        } else {
            entry.deviceId
        }
        when (newStatus) {
            IConnectListener.STATE_CONNECTED -> {
                // Connected devices get an AppHeartMsg from handleAppHeart. A disconnect leaves
                // the entry in place, so sending goes on until the device goes offline.
                mLastAppHeart[deviceId] = System.currentTimeMillis()
            }
            IConnectListener.STATE_DISCONNECT -> {
            }
            else -> {
                // Only reached for offline here, since changedStatus passes no other status; this
                // stops app heartbeats for that device id.
                if (mConnectionTypes.contains(entry.msgType)) {
                    mLastAppHeart.remove(deviceId)
                }
            }
        }
        IxtetoLog.i(TAG, "Msg heart onConnect changed entry[msgType:0x${Integer.toHexString(entry.msgType.toInt())},device:${entry.deviceId}]status:$newStatus")
        mComponentListeners[entry]?.onConnectChanged(newStatus, deviceId, heartMsg, mProtocol)
    }

    private fun checkComponentTimeout(entry: HeartEntry, current: Long, lastTime: Long, msg: BaseMsg?) {
        if (current - lastTime < TIMEOUT_DRONE) {
            changedStatus(IConnectListener.STATE_CONNECTED, entry, msg)
        } else {
            changedStatus(IConnectListener.STATE_DISCONNECT, entry, msg)
        }
    }

    /**
     * 检查超时心跳
     */
    private fun checkTimeOutHeart() {
        if (mLastHeartTime.isEmpty()) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        for (entry in mLastHeartTime.keys) {
            // Skips the aggregate key, whose timeout is checked only when a connection-type
            // message arrives.
            if (entry.deviceId.isNullOrEmpty()) {
                continue
            }
            val lastTime = mLastHeartTime[entry] ?: 0L
            checkComponentTimeout(entry, currentTimeMillis, lastTime, null)
        }
    }

    private fun allToOffline() {
        for (entry in mLastHeartTime.keys) {
            changedStatus(IConnectListener.STATE_OFFLINE, entry, null)
        }

    }

    /**
     * 改变连接状态
     */
    private fun changedStatus(newStatus: Int, entry: HeartEntry, heartMsg: BaseMsg?) {
        // Filters to real transitions: connected from none or disconnected, disconnect only from
        // connected, and offline from either. An offline key is never moved back to connected
        // here.
        val oldStatus = mConnectStatus[entry]
        when (newStatus) {
            IConnectListener.STATE_CONNECTED -> {
                if (oldStatus == null || oldStatus == IConnectListener.STATE_DISCONNECT) {
                    setAndNotifyListener(entry, newStatus, heartMsg)
                }
            }
            IConnectListener.STATE_DISCONNECT -> if (oldStatus == IConnectListener.STATE_CONNECTED) {
                setAndNotifyListener(entry, newStatus, heartMsg)
            }
            IConnectListener.STATE_OFFLINE -> if (oldStatus == IConnectListener.STATE_CONNECTED || oldStatus == IConnectListener.STATE_DISCONNECT) {
                setAndNotifyListener(entry, newStatus, heartMsg)
            }
            else -> {
            }
        }
    }


    /**
     * 启用心跳处理
     */
    override fun doActive() {
        mActiveStatus = true
    }

    /**
     * 停用心跳处理，所有连接置为离线并清除心跳时间
     */
    override fun doInactive() {
        allToOffline()
        mActiveStatus = false
        mLastHeartTime.clear()
    }

    private fun handleAppHeart() {
        val currentTimeMillis = System.currentTimeMillis()
        for (deviceId in mLastAppHeart.keys) {
            val lastTime = mLastAppHeart[deviceId] ?: 0L
            // At most one send per device per second: after a send at t, the next goes out on a
            // write at t+1001 ms or later.
            if (currentTimeMillis - lastTime > 1000L) {
                mLastAppHeart[deviceId] = currentTimeMillis
                val msg = AppHeartMsg(deviceId)
                mProtocol.sendMsg(msg)
            }
        }

    }

    override fun handleWrite(data: Any?): Any? {
        // App heartbeats ride on outgoing traffic, so none are sent while nothing is written.
        handleAppHeart()
        return data
    }

    override fun handleRead(data: Any): Any {
        // 未初始化线心跳处理逻辑
        if (mActiveStatus == true) {
            if (data is BaseMsg) {
                val msg = data
                val deviceId = msg.deviceId
                val entry = HeartEntry(deviceId, msg.msgType)
                val currentTimeMillis = System.currentTimeMillis()
                if (mComponentListeners[entry] != null) {
                    // A first arrival has no prior time, so the gap is 0 and the key is marked
                    // connected at once. For example, arrivals at 0 and 6000 ms with nothing read
                    // between them mark the key connected and then disconnected, and an arrival at
                    // 6100 ms reconnects it.
                    val lastTime = mLastHeartTime[entry] ?: currentTimeMillis
                    checkComponentTimeout(entry, currentTimeMillis, lastTime, msg)
                    mLastHeartTime[entry] = currentTimeMillis
                }
                // Connection-type messages count toward the aggregate key and stamp their own key
                // even when it has no listener.
                if (mConnectionTypes.contains(msg.msgType)) {
                    val aggregateEntry = HeartEntry("", mConnectionTypes[0])
                    val lastTime = mLastHeartTime[aggregateEntry] ?: currentTimeMillis
                    checkComponentTimeout(aggregateEntry, currentTimeMillis, lastTime, msg)
                    mLastHeartTime[aggregateEntry] = currentTimeMillis
                    mLastHeartTime[entry] = currentTimeMillis
                }
            }
            // Every stored key is rechecked on each read, so a silent device is noticed only when
            // some message from any device arrives.
            checkTimeOutHeart()
        }
        return data
    }

    data class HeartEntry(var deviceId: String, val msgType: Short)
}
