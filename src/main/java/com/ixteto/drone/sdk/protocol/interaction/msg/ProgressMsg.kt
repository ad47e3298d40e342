/*
 * Download progress message whose routing type is the proxied type passed to the constructor, not
 * DOWNLOAD_PROGRESS. fileNo reports 0 whenever status is non-zero, and status 3 marks the transfer
 * as cancelled.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

/**
 * 功能描述：进度消息
 */
class ProgressMsg(var proxyType: Int) : BaseMsg(MsgType.DOWNLOAD_PROGRESS) {

    var status: Int = 0

    private var mFileNo: Int = 0

    override fun type(): Int {
        return proxyType
    }

    override fun fileNo(idx: Int) {
        mFileNo = idx
    }

    override fun fileNo(): Int {
        return if (status != 0) 0 else mFileNo
    }

    override fun isCancel(): Boolean {
        return status == 3
    }

    override fun toString(): String {
        return "ProgressMsg(msgType:${Integer.toHexString(msgType.toInt())},ack:$proxyType,fileNo:$mFileNo,status:$status)"
    }
}
