/*
 * Holds one transfer node, sent or received: message type, destination, file number, payload,
 * length, progress, speed and a STATUS_ value; the payload is transient and left out of toString.
 */
package com.ixteto.drone.sdk.protocol.translate

/**
 * OT,传输节点 （发送，接收）
 */
data class NodeData(
    var msgType: Short,
    var msgDst: Short,
    var fileNo: Int,
    @kotlin.jvm.Transient var bytes: ByteArray? = null,
    var len: Int = bytes?.size ?: 0,
    var progress: Int = 0,
    var speed: Float = 0f,
    var status: Int = 0
) {
    override fun toString(): String {
        // Types print sign-extended as hex, so msgType -1 shows as ffffffff.
        return "NodeData(" +
                "msgType=${Integer.toHexString(msgType.toInt())}" +
                ",msgDst=${Integer.toHexString(msgDst.toInt())}" +
                ",fileNo=$fileNo" +
                ",len=$len" +
                ",process=$progress" +
                ",speed=$speed" +
                ",status=$status" +
                ")"
    }

    companion object {
        const val STATUS_ING = 0
        const val STATUS_ITEM = 1
        const val STATUS_FINISH = 2
        const val STATUS_CANCEL = 3
    }
}
