/*
 * Streams a file to a device in numbered packets. markBeginIfNeed records a UdpFile when a
 * file-info request goes out, and receivePacket handles the device's info response and its
 * progress reports. Every accept call runs processSend over all recorded files. Sending starts
 * only after a successful info response, reads 1024-byte chunks from the message's MsgSendMonitor,
 * keeps the latest 100 packets for retransmission, and pauses to request progress when
 * confirmations lag. Replies reuse one Msg whose status is 0 for periodic progress, 2 for success
 * and 3 for failure, timeout or cancel.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.ixteto.drone.sdk.protocol.translate.MsgHead
import com.google.gson.Gson
import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class FileUdp(private var mTranslate: ITranslate) : ISubTranslate {
    private val mGson = Gson()


    /**
     * Per-file send state. packageId is -2 until the device accepts the file info, -1 once ready
     * with nothing sent, and then the newest newly read packet id. confirmId is the highest id the
     * device confirmed. cachePackages holds ids cacheIdxStart+1 through cacheIdxEnd.
     */
    private data class UdpFile(
        val fileName: String,
        val fileMd5: String,
        val fileSize: Long,
        val ackType: Int,
        val fileNo: Int,
        val listener: MsgSendMonitor? = null,
        private var packageId: Short = -2,
        var confirmId: Short = -1
    ) {
        var progress = 0
        var speed = 0
        var cacheIdxStart: Short = -1
        var cacheIdxEnd: Short = -1
        // Stays -2 until the reader runs dry. Because packageId also starts at -2, sendComplete is
        // true before the file is ready, so processSend checks isReady first.
        var endPacketId: Short = -2
        var cacheFileSize = 0
        // Moves forward only when the confirmed id increases or in changeToReady. It drives the 5
        // s timeout, the 1 s progress request and send pacing.
        var mLastReceiveTime: Long = System.currentTimeMillis()
        var mLastUpdateTime: Long = mLastReceiveTime
        var mLastSendTime: Long = 0
        var mLastRequestAckTime: Long = 0
        // Ids the device asked to have resent, consumed head-first by getNextPacketId and guarded
        // by mLossPacketLock.
        var mLossPacket: LinkedList<Int>? = null
        var mLossPacketLock = Any()
        // Minimum milliseconds since the last confirmation before the next packet may go out.
        var mSpeedTimeGap: Long = 200L
        val cachePackages = ConcurrentHashMap<Short, Packet>(100)

        /**
         * 清除索引之间的缓存
         */
        private fun clearCache(endPackageId: Short) {
            // Removes ids cacheIdxStart+1 through endPackageId, then sets cacheIdxStart to
            // endPackageId. For example, a start of -1 and an end of 5 removes 0..5 and leaves the
            // start at 5. An end at or below the start does nothing.
            val begin = cacheIdxStart
            if (begin >= endPackageId) return
            var pIdx = begin + 1
            if (pIdx <= endPackageId) {
                while (true) {
                    cachePackages.remove(pIdx.toShort())
                    if (pIdx == endPackageId.toInt()) break
                    pIdx++
                }
            }
            cacheIdxStart = endPackageId
        }

        fun changeToReady() {
            // Backdating by one gap lets the pacing check in processSend pass at once, so the
            // first packet is not delayed.
            mLastReceiveTime = System.currentTimeMillis() - mSpeedTimeGap
            changePackageId((-1).toShort())
        }

        fun isReady(): Boolean = packageId > -2


        fun changePackageId(packetId: Short) {
            packageId = packetId
        }


        fun packageId(): Short {
            return packageId
        }


        fun confirmPacketId(packetId: Short) {
            // Stale or repeated confirmations are ignored, so they neither reset the timeout clock
            // nor clear the cache.
            if (confirmId >= packetId) return
            mLastReceiveTime = System.currentTimeMillis()
            confirmId = packetId
            // 清除已确认的缓存
            clearCache(packetId)
        }

        fun markEnd(packetId: Short) {
            endPacketId = packetId
        }

        fun sendComplete() = packageId == endPacketId

        fun comfirmComplete() = confirmId == endPacketId

        fun cachePacket(packetId: Short, array: Packet) {
            // 仅缓存100个包
            clearCache((packetId - LOSS_PACKET_MAX).toShort())
            // The offset given by the caller is replaced by the running total of bytes cached
            // before this packet.
            array.offset = cacheFileSize
            cachePackages[packetId] = array
            changePackageId(packetId)
            cacheIdxEnd = packetId
            cacheFileSize += array.readLen
        }


        // Queued retransmits come first. New ids continue from packageId, which retransmits never
        // change.
        fun getNextPacketId(): Short {
            synchronized(mLossPacketLock) {
                if (mLossPacket?.isNotEmpty() == true) {
                    return mLossPacket!!.removeAt(0).toShort()
                }
            }
            return (packageId + 1).toShort()
        }

        // Refuses a new list while the previous one still has ids. A null or drained list is
        // replaced by the caller's list object.
        fun setLossPacket(loss: LinkedList<Int>): Boolean {
            synchronized(mLossPacketLock) {
                if (mLossPacket?.isNotEmpty() == true) {
                    return false
                }
                mLossPacket = loss
            }
            return true
        }

        fun overPacketSize(): Boolean {
            // Example: confirmId 5 with packageId 16 gives 11 > 10, so new sending stops and a
            // progress request is made instead.
            return packageId - confirmId > SEND_PACKET_MAX
        }

        fun needAndMarkAck(time: Long): Boolean {
            // Comparing against 999 means at least 1000 ms must pass. The method returns true at
            // most once per interval and records the time.
            if (time - mLastRequestAckTime > TIME_OUT_REQUEST - 1) {
                mLastRequestAckTime = time
                return true
            }
            return false
        }

        // 用实际下载速度来调节发送间隔
        fun updateProgress(percent: Int, newSpeed: Int) {
            progress = percent
            // The newSpeed > 0 check keeps the division below from dividing by zero.
            if (newSpeed > 0 && speed != newSpeed) {
                speed = newSpeed
                if (newSpeed > 0) {
                    // BUFFER_SIZE cancels, so the gap is 1000/speed ms in integer division. A
                    // speed of 4 gives 250 ms, and any speed above 1000 gives 0.
                    mSpeedTimeGap = (BUFFER_SIZE * 1000 / (speed * BUFFER_SIZE)).toLong()
                }
                IxtetoLog.d(TAG, "adjust speed:$speed,timeGap:$mSpeedTimeGap")
            }
        }

    }


    private fun log(tag: String, msg: String) {
        IxtetoLog.d(tag, msg)
    }


    /**
     * Parses with the shared Gson into the reified type. Malformed JSON makes Gson throw.
     */
    private inline fun <reified T> jsonToObject(json: String): T {
        return mGson.fromJson(json, T::class.java)
    }

    private fun objectToJson(obj: Any): String {
        return mGson.toJson(obj)
    }


    // 缓存待发送的包
    private data class Packet(val bytes: ByteArray, val readLen: Int = bytes.size, var offset: Int = 0)

    private val mUdpFileMap = HashMap<Int, UdpFile>()

    private val mEmptyData = ByteArray(0)

    /**
     * A single shared instance is mutated and returned for every reply, so a reference held by the
     * caller changes on the next update.
     */
    private val mProgressMsg = Msg(0, 0, mEmptyData, 0, 0, "0", null, true)

    /**
     * The most recently begun file. receivePacket and accept look only at this one, while
     * processSend walks every recorded file.
     */
    private var mFileNo = -1

    override fun markBeginIfNeed(msg: Msg): Boolean {
        // Only file-info requests that carry a positive fileNo start a transfer. Other messages
        // are left to other handlers.
        if (msg.fileNo > 0 && msg.msgType == AU_TRANSFER_FILE_INFO_REQ) {
            val json = String(msg.bytes, msg.offset, msg.len)
            log(TAG, "markBeginIfNeed $json")
            val oldUdpFile = mUdpFileMap[msg.fileNo]
            if (oldUdpFile != null) {
                IxtetoLog.w(TAG, "markBeginIfNeed found old recorde $oldUdpFile")
            }
            val fileReq = jsonToObject<FileRequest>(json)

            val fileInfo = fileReq.params
            // Any existing record for the same fileNo is replaced, and its cache and counters are
            // discarded.
            mUdpFileMap[msg.fileNo] =
                UdpFile(
                    fileInfo.fileName ?: "",
                    fileInfo.md5 ?: "",
                    fileInfo.size,
                    msg.ackType,
                    msg.fileNo,
                    msg.listener
                )
            mFileNo = msg.fileNo
            return true
        }
        return false
    }

    private fun getFile(fileNo: Int): UdpFile? {
        return mUdpFileMap[fileNo]
    }


    @Throws(IOException::class)
    override fun accept(msgType: Short): Boolean {
        // Sending is driven from here, so packets and progress requests advance each time accept
        // is called, whatever the type.
        processSend()
        return msgType == AU_TRANSFER_FILE_INFO_RSP || (msgType == AU_TRANSFER_NOTIFY_PROGRESS && getFile(
            mFileNo
        ) != null)
    }


    private fun updateProgress(ack: Int, deviceId: String, fileNo: Int, status: Int) {
        mProgressMsg.ackType = ack
        mProgressMsg.deviceId = deviceId
        mProgressMsg.fileNo = fileNo
        mProgressMsg.status = status
    }


    /**
     * Drops the record so that processSend and receivePacket stop handling it. The log notes
     * timeout or cancel.
     */
    private fun cancel(uf: UdpFile) {
        mUdpFileMap.remove(uf.fileNo)
        IxtetoLog.w(TAG, "receivePacket fileNo:${uf.fileNo} check time out or cancel:${uf.listener?.isCancel()}")
    }

    override fun receivePacket(array: ByteArray, offset: Int, len: Int, head: MsgHead): Msg? {
        val json = String(array, offset, len)
        val deviceId = head.deviceId()
        log(TAG, "receivePacket request ack fileNo:$mFileNo,$json\nmap file:${mUdpFileMap[mFileNo]}")
        val udpFile = mUdpFileMap[mFileNo]
        if (udpFile == null) {
            return null
        }
        val now = System.currentTimeMillis()
        // The timeout counts from the last confirmed-id advance. Progress reports that repeat an
        // old id do not keep the transfer alive.
        if (now - udpFile.mLastReceiveTime > TIME_OUT || udpFile.listener?.isCancel() == true) {
            updateProgress(udpFile.ackType, deviceId, udpFile.fileNo, 3)
            cancel(udpFile)
            return mProgressMsg
        }
        val msgType = head.msgType()
        if (msgType == AU_TRANSFER_FILE_INFO_RSP) {
            val fileRsp = jsonToObject<FileRequestAck>(json)
            val status = fileRsp.status
            // A non-zero device status ends the transfer and reports status 3.
            if (status != 0) {
                IxtetoLog.w(TAG, "File translate cancel by error ${udpFile.fileNo}")
                mUdpFileMap.remove(udpFile.fileNo)
                updateProgress(udpFile.ackType, deviceId, udpFile.fileNo, 3)
                return mProgressMsg
            }
            // Sets packageId to -1, which makes isReady true, so the next processSend can read
            // packet 0.
            udpFile.changeToReady()
            log(TAG, "fileNo:${udpFile.fileNo} translate change ready to send")
            return null
        }
        if (msgType == AU_TRANSFER_NOTIFY_PROGRESS) {
            log(TAG, "receivePacket request progress $json \n udpFile:$udpFile")
            var ixtetoMsg: Msg? = null
            // Periodic status-0 progress goes out at most every 2000 ms. Otherwise ixtetoMsg stays
            // null unless a branch below sets it.
            if (now - udpFile.mLastUpdateTime >= TIME_UPDATE_MAX) {
                updateProgress(udpFile.ackType, deviceId, udpFile.fileNo, 0)
                udpFile.mLastUpdateTime = now
                ixtetoMsg = mProgressMsg
            }

            val progress = jsonToObject<FileProgress>(json)
            // Confirming first advances cacheIdxStart, so repeat ids at or below the new
            // confirmation count as out of range below.
            udpFile.confirmPacketId(progress.id.toShort())
            udpFile.updateProgress(progress.percent, progress.speed)
            when (progress.status) {
                0 -> {
                    // The transfer is finished when the device reports 100 percent or confirms the
                    // id marked as end.
                    if (progress.percent < 100 && !udpFile.comfirmComplete()) return ixtetoMsg
                    log(TAG, "receivePacket ${udpFile.fileNo}  suc finish]")
                    mUdpFileMap.remove(udpFile.fileNo)
                    updateProgress(udpFile.ackType, deviceId, udpFile.fileNo, 2)
                    udpFile.mLastUpdateTime = now
                    return mProgressMsg
                }
                1 -> {
                    if (progress.repeat_id == null || progress.repeat_id.isEmpty()) return ixtetoMsg
                    // Every repeat id must lie in the cache. With cacheIdxStart 40 and cacheIdxEnd
                    // 60, the list [45, 30] is dropped whole because 30 is outside.
                    val outOfRange = progress.repeat_id.firstOrNull {
                        !(udpFile.cacheIdxStart + 1 <= it && it <= udpFile.cacheIdxEnd)
                    }
                    if (outOfRange != null) {
                        log(TAG, "receivePacket ${udpFile.fileNo} drop repeat:$outOfRange because it not in cache range:[${udpFile.cacheIdxStart + 1}-${udpFile.cacheIdxEnd}]")
                        return ixtetoMsg
                    }
                    if (!udpFile.setLossPacket(progress.repeat_id)) {
                        log(TAG, "receivePacket ${udpFile.fileNo} drop repeat:${progress.repeat_id[0]} because pre loss packet exist")
                        return ixtetoMsg
                    }
                    return ixtetoMsg
                }
                2 -> {
                    // A device status of 2 is reported upward as 3, and the file is dropped.
                    ixtetoMsg = mProgressMsg
                    updateProgress(udpFile.ackType, deviceId, udpFile.fileNo, 3)
                    cancel(udpFile)
                }
                else -> {
                }
            }
            return ixtetoMsg
        }
        return null
    }

    @Throws(IOException::class)
    private fun processSend(uf: UdpFile) {
        log(TAG, "processSend begin")
        // An internal cancel is checked before anything else, so a cancelled file sends nothing
        // more.
        if (uf.listener?.innerCancel() == true) {
            log(TAG, "processSend fileNo:${uf.fileNo} innerCancel")
            cancel(uf)
            return
        }
        val now = System.currentTimeMillis()
        val timeout = now - uf.mLastReceiveTime
        // The file stalls for acknowledgement after more than 1000 ms without a new confirmation,
        // or when more than 10 packets are unconfirmed.
        val needRequestAck = timeout > TIME_OUT_REQUEST || uf.overPacketSize()
        if (!needRequestAck) {
            if (!uf.isReady() || uf.listener == null) {
                log(TAG, "processSend fileNo:${uf.fileNo} isNotReady")
                return
            }
            if (uf.sendComplete()) {
                log(TAG, "processSend fileNo:${uf.fileNo} sendComplete")
                return
            }
            // Pacing is measured from the last confirmation, not from mLastSendTime.
            if (now - uf.mLastReceiveTime < uf.mSpeedTimeGap) {
                log(TAG, "processSend fileNo:${uf.fileNo} not in send time")
                return
            }
            uf.mLastSendTime = now
            val packageId = uf.getNextPacketId()
            // Ids at or below cacheIdxEnd are retransmits served from the cache. A miss means the
            // packet was already cleared after confirmation. A retransmit leaves packageId at the
            // last new packet, so new packets go on after it.
            val packet = if (uf.cacheIdxEnd >= packageId) {
                val tmpPacket = uf.cachePackages[packageId]
                if (tmpPacket == null) {
                    log(TAG, "processSend fileNo:${uf.fileNo} packageId:$packageId not in cache")
                    return
                }
                tmpPacket
            } else {
                // The id is past the cache, so a new chunk is read from the listener. Its return
                // value is the number of bytes read.
                val buffer = ByteArray(BUFFER_SIZE)
                val progress =
                    uf.listener!!.onUpdateProgress(buffer, 0, buffer.size, uf.progress, uf.speed.toFloat())
                if (progress <= 0) {
                    // A dry reader fixes the end at the previous id. For example, if id 37 yields
                    // nothing, endPacketId becomes 36. packageId is already 36, so later calls
                    // stop at sendComplete and wait for id 36 to be confirmed.
                    uf.markEnd((packageId - 1).toShort())
                    log(TAG, "fileNo:${uf.fileNo} send buffer to end ${packageId - 1}")
                    return
                }
                val lastPacket = if (uf.cacheIdxEnd >= packageId - 1) {
                    uf.cachePackages[(packageId - 1).toShort()]
                } else {
                    null
                }
                // The start is the byte just past the previous packet, or 0 when that packet is
                // not cached.
                val start = lastPacket?.run { offset + readLen } ?: 0
                val tmpPacket = Packet(buffer, progress, start)


                uf.cachePacket(packageId, tmpPacket)
                tmpPacket
            }
            val packId = packageId.toInt()
            val isStart = packId == 0
            // The last packet is the one whose end byte equals the file size. Id 0 is flagged as
            // the start.
            val isEnd = packet.run { offset + readLen } == uf.fileSize.toInt()
            if (isEnd) {
                log(
                    TAG,
                    "read file:${uf.fileNo} end packetId:$packId,offset:${packet.readLen},len:${packet.offset},fileSize:${uf.fileSize}"
                )
            }
            // 发送文件数据
            mTranslate.enterToSend(
                AU_TRANSFER_FILE_DATA,
                8,
                packet.bytes,
                packet.readLen,
                packageId,
                isStart, isEnd
            )
            log(TAG, "fileNo:${uf.fileNo} send buffer,packageId:$packId,len:${packet.readLen}:${packet.offset}:${uf.fileSize},flag [$isStart:$isEnd] from ${if (uf.cacheIdxEnd > packageId) "cache" else "file"}")
        } else {
            log(
                TAG,
                "processSend fileNo:${uf.fileNo} $timeout,confirmId:${uf.confirmId},sendId:${uf.packageId()}"
            )
            // While stalled, a progress request is sent at most once per second. Otherwise the
            // call does nothing.
            if (uf.needAndMarkAck(now)) {
                log(TAG, "processSend fileNo:${uf.fileNo} request progress")
                mTranslate.enterToSend(
                    AU_TRANSFER_NOTIFY_PROGRESSReq,
                    8,
                    mEmptyData
                )
                return
            }
        }
    }

    @Throws(IOException::class)
    private fun processSend() {
        // The values are copied first because processSend can remove entries through cancel while
        // the loop runs.
        mUdpFileMap.values.toList().forEach {
            processSend(it)
        }
    }

    companion object {

        /**
         * Bytes read per packet. This is also the read buffer size.
         */
        private const val BUFFER_SIZE = 1024

        /**
         * Largest allowed gap between the sent id and the confirmed id before sending pauses.
         */
        private const val SEND_PACKET_MAX = 10
        /**
         * Milliseconds without a confirmation advance before receivePacket abandons the file with
         * status 3.
         */
        private const val TIME_OUT = 5000L
        private const val TIME_OUT_REQUEST = 1000L
        /**
         * Minimum interval between periodic progress replies.
         */
        private const val TIME_UPDATE_MAX = 2000L
        private const val AU_TRANSFER_FILE_INFO_REQ: Short = 0x330
        private const val AU_TRANSFER_FILE_INFO_RSP: Short = 0x331
        private const val AU_TRANSFER_FILE_DATA: Short = 0x332
        private const val AU_TRANSFER_NOTIFY_PROGRESS: Short = 0x333
        private const val AU_TRANSFER_NOTIFY_PROGRESSReq: Short = 0x336
        /**
         * Number of most recent packets kept for retransmission.
         */
        private const val LOSS_PACKET_MAX = 100

        private var TAG = "FileUdp"
    }
}
