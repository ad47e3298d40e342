/*
 * Carries one outgoing payload slice plus the type, destination and header options that fillHead
 * copies into a MsgHead; setHeadInfo only takes effect if it is called before fillHead.
 */
package com.ixteto.drone.sdk.protocol.translate

import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor

/**
 * 消息报文的载体, 除 bytes 外, 其他字段用于标识消息
 * bytes 为消息的实际数据
 * msgType,msgDst,len 用于生成消息头
 */
class Msg(val msgType: Short, val msgDst: Short, val bytes: ByteArray,
          val offset: Int = 0, val len: Int = bytes.size,
          var deviceId: String = "0",
          val listener: MsgSendMonitor? = null,
          val debug: Boolean = false) {

    var fileNo = 0
    var ackType = -1

    //当前状态
    var status = 2
    var msgVersion: Byte = MsgHead.HEAD_VERSION

    /**
     * Bit 1 is start and bit 2 is end; 0, the default, makes fillHead mark the message as both
     * start and end.
     */
    private var headFlag = 0

    /**
     * Negative means unset, and fillHead then leaves the head's package id field as it was.
     */
    private var packageId = (-1).toShort()

    var targetDomain: String? = null
    var targetPort = -1

    fun fillHead(head: MsgHead) {
        head.setMsgType(msgType)
        head.setMsgVersion(msgVersion)
        head.setDst(msgDst)
        // Counts header plus payload slice, e.g. len 100 gives 16 + 100 = 116.
        head.setLen((MsgHead.HEAD_LEN + len).toShort())
        if (packageId >= 0) {
            head.setPackageId(packageId)
        }
        if (headFlag > 0) {
            //指定了标志位, 按指定的填充
            head.setFlag((headFlag and 1) != 0, (headFlag and 2) != 0)
        } else {
            head.setFlag(true, true)
        }
    }

    /**
     * setHeadInfo 中指定的 包顺序, 标志位 在 fillHead 时设置到消息头
     */
    fun setHeadInfo(pId: Short, flagStart: Boolean = false, flagEnd: Boolean = false) {
        packageId = pId
        // Start only packs to 1, end only to 2, both to 3.
        headFlag = (if (flagEnd) 2 else 0) or if (flagStart) 1 else 0
    }

    /**
     * True only for a non-null, non-empty domain; targetPort is not checked.
     */
    fun hasSpecialTarget() = targetDomain?.isNotEmpty() ?: false

    fun addSendTarget(domain: String?, port: Int) {
        targetDomain = domain
        this.targetPort = port
    }

    override fun toString(): String {
        return "Msg[msgType:$msgType,msgDst:$msgDst,offset:$offset,len:$len,fileNo:$fileNo,ackType:$ackType,deviceId:$deviceId,status:$status,bytes:$bytes,listener:$listener]"
    }

}
