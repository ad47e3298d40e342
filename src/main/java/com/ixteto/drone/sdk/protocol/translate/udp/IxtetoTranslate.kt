/*
 * Carries framed messages over one UDP socket. Once open has bound the socket, receiveMsg blocks
 * for a datagram, checks its 16-byte header, and either hands the body to the first sub-translate
 * that accepts the message type or wraps it as a Msg. Outgoing messages are queued by enterToSend,
 * drained first-in first-out by popFromSendQueue, and written by sendMsg to the message's own
 * target or to the configured address and sendPort. open must run before any receive or send.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.ixteto.drone.sdk.protocol.translate.MsgHead
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.LinkedList

class IxtetoTranslate constructor(
    private var address: String,
    private val port: Int,
    private val sendPort: Int,
    byteBufferLen: Int,
    private val mTracker: MsgTracker? = null
) :
    ITranslate {
    companion object {
        var TAG: String = IxtetoTranslate::class.java.simpleName
    }

    private var mSocket: DatagramSocket? = null

    private var mReceiveBuffer: ByteArray = ByteArray(byteBufferLen)
    private var mSendBuffer: ByteArray = ByteArray(1024 * 4)
    private val mReceiveHead: MsgHead = MsgHead()
    private val mSendHead: MsgHead = MsgHead()

    /**
     * Checked in this order, so a type that both accept goes to AlbumUdp; each is given this
     * instance.
     */
    private val mSubTranslates: Array<ISubTranslate> =
        arrayOf(AlbumUdp(this), FileUdp(this))

    /**
     * Only the two queue methods take this lock; sendMsg does not.
     */
    private val mSendQueueLock = Any()
    private val mSendQueue: LinkedList<Msg> = LinkedList<Msg>()

    fun open() {
        mSocket = DatagramSocket(null).apply {
            broadcast = true
        }
        // reuseAddress takes effect only if set before binding, which is why the socket is created
        // unbound with null.
        mSocket?.reuseAddress = true
        mSocket?.bind(InetSocketAddress(port))

    }

    fun close() {
        mSocket?.close()
        // Later reads and sends then throw through the !! until open runs again.
        mSocket = null
    }

    private fun readPacket(): Int {
        val datagramPacket = DatagramPacket(mReceiveBuffer, mReceiveBuffer.size)
        // Blocks until a datagram arrives; the shared receive buffer is overwritten on every call.
        mSocket!!.receive(datagramPacket)
        val readLen = datagramPacket.length
        mReceiveHead.fill(mReceiveBuffer)
        // 16 字节消息头
        if (readLen < 16 || !mReceiveHead.checkHead()) {
            IxtetoLog.w(TAG, "receive packet exception readLen:$readLen or checkHead error")
            return -1
        }
        return readLen
    }

    private fun buildMsg(msgType: Short, msgDst: Short, bytes: ByteArray, offset: Int, len: Int, readTime: Long =  0L): Msg {
        mTracker?.trackReceive(TAG,mReceiveHead, mReceiveBuffer, len, readTime)
        return Msg(msgType, msgDst, bytes, offset, len)
    }

    private fun getSubTranslate(msgType: Short): ISubTranslate? {
        for (translate in mSubTranslates) {
            if (translate.accept(msgType)) {
                return translate
            }
        }
        return null
    }

    /**
     * @return 接收到的消息，null 表示本次没有接收到消息
     */
    fun receiveMsg(): Msg? {
        val readTime = System.currentTimeMillis()

        val readLen = readPacket()
        if (readLen <= 0) {
            return null
        }
        // The first sub-translate whose accept matches the header type takes the packet; otherwise
        // it becomes a plain Msg.
        val subTranslate = getSubTranslate(mReceiveHead.msgType())
        if (subTranslate != null) {
            val msg = subTranslate.receivePacket(
                mReceiveBuffer,
                16,
                readLen - 16,
                mReceiveHead
            )
            mTracker?.trackReceiveTime(TAG, readTime)
            // A null from the sub-translate passes through, so the caller gets no message for this
            // packet.
            return if (msg == null) {
                null
            } else {
                IxtetoLog.d(TAG,"receiveMsg msg:$msg")
                msg
            }
        } else {
            // The body follows the header: a 100-byte datagram gives offset 16 and length 84.
            return buildMsg(mReceiveHead.msgType(), mReceiveHead.msgDst(), mReceiveBuffer, 16, readLen-16, readTime)
        }
    }

    fun popFromSendQueue(): Msg? {
        synchronized(mSendQueueLock) {
            if (mSendQueue.isEmpty()) {
                return null
            }
            // enterToSend adds at the tail, so messages are sent in the order they were
            // queued.
            return mSendQueue.pop()
        }
    }

    /**
     * @param msg 准备发送的消息
     */
    fun sendMsg(msg: Msg) {
        // The header fills the first 16 bytes and the payload follows, so the payload must fit in
        // 4080 bytes of the 4096-byte buffer or arraycopy throws. mSendHead and mSendBuffer are
        // shared, so calls must not overlap.
        msg.fillHead(mSendHead)
        mSendHead.copyArray(mSendBuffer)
        if (msg.len > 0) {
            System.arraycopy(msg.bytes, msg.offset, mSendBuffer, 16, msg.len)
        }

        //开始标记
        for (translate in mSubTranslates) {
            // Only the first sub-translate that reports a mark gets one; the rest are skipped.
            if (translate.markBeginIfNeed(msg)) {
                break
            }
        }

        val sendLen = 16 + msg.len
        mTracker?.trackSend(TAG, mSendBuffer, sendLen, msg.msgType, msg.debug, msg.targetDomain, msg.targetPort)

        // A message's own target overrides the default, and either host name is resolved on every
        // send.
        val sendPacket = if (msg.hasSpecialTarget()) {
            DatagramPacket(mSendBuffer, sendLen, InetAddress.getByName(msg.targetDomain), msg.targetPort)
        } else {
            DatagramPacket(mSendBuffer, sendLen, InetAddress.getByName(address), sendPort)
        }
        mSocket!!.send(sendPacket)
    }

    override fun enterToSend(msgType: Short, dst: Short, bytes: ByteArray, len: Int, packageId: Short, flagStart: Boolean, flagEnd: Boolean) {
        // Only queues the message with offset 0; nothing is sent until popFromSendQueue returns it
        // for sendMsg.
        synchronized(mSendQueueLock) {
            val msg = Msg(msgType, dst, bytes, 0, len)
            msg.setHeadInfo(packageId, flagStart, flagEnd)
            mSendQueue.addLast(msg)
        }
    }
}
