/*
 * Base for messages that carry a method name and typed params. When the params implement IAckType,
 * their type string refines both the send key and the ack key.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

open class MethodMsg<B>(method: String, msgType: Short = 0) : BaseMsg(msgType) {

    interface IAckType {
        fun type(): String
    }

    override fun type(): Int {
        if (params is IAckType) {
            return generationType(msgType, (params as IAckType).type())
        }
        return super.type()
    }

    /**
     * Without an ackMsgType this returns the BaseMsg value of -1. With ack 401 and params whose
     * IAckType type is "x", the key is 401 * 31 + "x".hashCode(); with params that are not
     * IAckType, it is just 401.
     */
    override fun ackType(): Int {
        val ackType = ackMsgType
        if (ackType != null) {
            var shortValue = ackType.toInt()
            if (params is IAckType) {
                shortValue = generationType(ackType, (params as IAckType).type())
            }
            return shortValue
        }
        return super.ackType()
    }

    @Transient
    var ackMsgType: Short? =null

    var params: B? = null
    var method: String = ""

    @Transient
    private var fileNo: Int = -1
    override fun fileNo(idx: Int) {
        fileNo = idx
    }

    override fun fileNo(): Int {
        return fileNo
    }

    init {
        this.method = method
    }

    override fun toString(): String {
        return "MethodMsg[type:${Integer.toHexString(msgType.toInt())},methond:${method},params:${params}]"
    }


}
