package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import java.util.UUID

open class BaseMsg(msgType: Short = 0) {

    companion object {

        const val CATEGORY_QUEUE = 0 //queue

        const val CATEGORY_DISCARD = 1 //discard the before
    }

    @Transient var debug: Boolean = false

    @Transient var msgMonitor: MsgSendMonitor? = null

    @Transient var targetDomain: String? = null

    @Transient var msgType: Short = msgType//skylink 通信类型

    @Transient var msgDst: Short = 8 //skylink 发往地点的 ID 编号

    @Transient var deviceId = "0"//设备 序列号

    @Transient var mGenerateTime: Long = System.currentTimeMillis()

    @Transient var targetPort: Int = -1

    @Transient val uuid: String = UUID.randomUUID().toString()

    /**
     * MsgSerialHandler decrements this after decoding and drops the message at 0; the default
     * keeps that from happening unless it is set lower.
     */
    @Transient var discardLevel: Int = Int.MAX_VALUE

    /*
    数据类型，用于对通信接口进行区分
     */
    open fun type(): Int {
        return msgType.toInt()
    }

    /**
     * Combines the message type with an optional symbol into a single key.
     */
    protected fun generationType(msgType: Short, symbol: String? = null): Int {
        // Kotlin hashes a null symbol as 0. Int arithmetic wraps on overflow, and different pairs
        // can give the same key.
        return msgType * 31 + (symbol.hashCode())
    }

    /*
     * ack类型
     */
    open fun ackType(): Int {
        // -1 unless a subclass defines an ack key.
        return -1
    }

    /**
     *    @description:消息处理分类，drop 旧的消息
     */
    open fun category(): Int {
        return CATEGORY_QUEUE
    }

    open fun fileNo(): Int {
        return -1
    }

    /**
     * No-op here; subclasses that track a file number override both overloads.
     */
    open fun fileNo(idx: Int) {
    }

    open fun isCancel(): Boolean {
        return false
    }
}
