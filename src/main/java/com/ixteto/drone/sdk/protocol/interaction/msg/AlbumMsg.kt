/*
 * Album request sent to node 2. Its send key and its ack key both combine the message type with
 * the file number, so a reply is matched by the file it concerns.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory

class AlbumMsg<P>(private val method: String, private val params: P) : BaseMsg(MsgType.ALBUM_APP_REQUEST) {

    override fun type(): Int {
        return generationType(msgType, fileNo.toString())
    }

    override fun ackType(): Int {
        return generationType(msgType, fileNo.toString())
    }

    private var id = RequestIdFactory.createId()

    /**
     * Stays -1 until fileNo(idx) is called, so type() and ackType() hash the string "-1" before
     * then.
     */
    private var fileNo: Int = -1
    override fun fileNo(idx: Int) {
        fileNo = idx
    }

    override fun fileNo(): Int {
        return fileNo
    }

    init {
        msgDst = 2
    }

    override fun toString(): String {
        return "AlbumMsg(fileNo:${fileNo},params:${params},time:${mGenerateTime})"
    }
}
