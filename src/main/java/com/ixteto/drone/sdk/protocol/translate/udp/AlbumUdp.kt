/*
 * Receives a file over UDP in windows of packets and hands each assembled window, with progress,
 * to a listener registered per fileNo. markBeginIfNeed stores the listener when a type-1556
 * request goes out. A type-1557 JSON reply with type 0 and status 0 then creates a UdpFile whose
 * Window caches packet payloads. Type-1555 data packets are checksum-checked and stored in window
 * slots. A reply-flagged 1555 packet asks for confirmation: missing ids are reported back, or the
 * window is copied out, its start advanced and the listener fed. receivePacket turns the status
 * left in the shared NodeData into one reused progress Msg, which each call overwrites.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

import android.util.SparseBooleanArray
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.translate.BytesUtils
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.ixteto.drone.sdk.protocol.translate.MsgHead
import com.ixteto.drone.sdk.protocol.translate.NodeData
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 *
 * 相册
 */
class AlbumUdp(var mTranslate: ITranslate) : ISubTranslate {
    companion object {
        var TAG = "AlbumUdp"
        /**
         * Slot count used when the 1557 reply gives a window size of zero or less.
         */
        const val WINDOW_SIZE_DEFAULT = 128
        const val PACKAGE_SIZE_DEFAULT = 8192
        /**
         * Slot indexes are turned back into 16-bit wire ids modulo this value when loss ids are
         * reported.
         */
        const val PACKAGE_ID_MAX = 65536
    }

    /**
     * Reusable buffer for an assembled window; bytes handed to the listener may alias it and are
     * overwritten by the next completed window.
     */
    private val mTempBytes = ByteArray(1024 * 1024)
    /**
     * Receive state per fileNo, added on an accepted 1557 reply and removed on completion, reject,
     * cancel or the stale sweep.
     */
    private var mFileMap: HashMap<Int, UdpFile> = hashMapOf()
    /**
     * Listeners from markBeginIfNeed keyed by fileNo; entries leave on status 2 or 3 or through
     * clearFileMap.
     */
    private var mPendingFileMap: ConcurrentHashMap<Int, PendingMsg> = ConcurrentHashMap()
    /**
     * Scratch result of receiveInner, reset and refilled by every receivePacket call.
     */
    private val mTempNode =
        NodeData(0,
            0,
            0)
    private val mEmptyData = ByteArray(0)
    /**
     * The same Msg instance is returned for every progress report; updateProgress rewrites its
     * fields.
     */
    private val mProgressMsg: Msg = Msg(0, 0, mEmptyData, 0, 0, "0", null, true)
    /**
     * Always empty, so passing it to sendWindComplete produces a complete=2 reply.
     */
    private val mEmptyIds: ArrayList<Int> = ArrayList()
    private val mIntBytes: ByteArray = ByteArray(4)
    private var mLastClearTime = System.currentTimeMillis()
    private var mGson: Gson = Gson()

    /**
     * Tracks only type-1556 messages with a positive fileNo and a listener, returning true then. A
     * second registration for the same fileNo replaces the first and only logs a warning.
     */
    override fun markBeginIfNeed(msg: Msg): Boolean {
        if (msg.msgType.toInt() != 1556 || msg.fileNo <= 0) {
            return false
        }
        if (msg.listener != null) {
            val pendingMsg = PendingMsg(msg.ackType, System.currentTimeMillis(), msg.listener!!)
            val oldMsg = mPendingFileMap.put(msg.fileNo, pendingMsg)
            log(TAG, "markBeginnerMsg msg fileNo:${msg.fileNo} $pendingMsg")
            oldMsg?.let {
                IxtetoLog.w(TAG, "markBeginnerMsg find old $it,current ${msg.listener!!}")
            }
            return true
        }
        return false
    }

    /**
     * Reports complete=0 to the device and drops the UdpFile; the pending listener entry stays
     * until receivePacket or clearFileMap removes it.
     */
    private fun cancel(fileNo: Int) {
        sendComplete(fileNo, true)
        removeFileFromMap(fileNo, "request download caceled")
    }

    /**
     * Also runs the throttled stale-entry sweep, so cleanup only happens while packets are being
     * checked.
     */
    override fun accept(msgType: Short): Boolean {
        clearFileMap()
        return msgType == 1555.toShort()
                || msgType == 1557.toShort()
    }

    /**
     * Node status drives the result: 0 means nothing delivered, 1 means a window was delivered, 2
     * means the file completed, and anything else means rejected or cancelled. It returns null
     * when no known file was resolved.
     */
    override fun receivePacket(array: ByteArray, offset: Int, len: Int, head: MsgHead): Msg? {
        mTempNode.fileNo = 0
        receiveInner(array, offset, len, head, mTempNode)

        val fileNo: Int = mTempNode.fileNo
        if (mTempNode.fileNo <= 0) {
            return null
        }
        val pendingMsg: PendingMsg? = mPendingFileMap[fileNo]
        val listener: MsgSendMonitor? = pendingMsg?.listener

        // A cancel by the user is reported as status 3. Any other needCancel ends the transfer
        // silently with null.
        if (listener != null && listener.needCancel()) {
            cancel(fileNo)
            IxtetoLog.w(
                TAG,
                "download fileNo:${fileNo} needCancel isByUser:${listener.isCancel()}"
            )
            if (listener.isCancel()) {
                mTempNode.status = 3
            } else {
                return null
            }
        }

        when (mTempNode.status) {
            0 -> {
                val currTime = System.currentTimeMillis()
                // Without a pending entry the elapsed time counts from 0, so every such packet
                // yields a report with ack 0.
                if (currTime - (pendingMsg?.lastUpdate
                        ?: 0) > 2000
                ) {//update progress every 2 seconds
                    updateProgress(pendingMsg?.ack ?: 0, head.deviceId(), fileNo, 0)
                    pendingMsg?.lastUpdate = currTime
                    return mProgressMsg
                }
            }
            1 -> {
                // The listener gets len bytes from offset 0 of the assembled buffer, plus the
                // progress and speed taken from the UdpFile.
                listener?.onUpdateProgress(
                    mTempNode.bytes ?: mEmptyData,
                    0,
                    mTempNode.len,
                    mTempNode.progress,
                    mTempNode.speed
                )
                updateProgress(pendingMsg?.ack ?: 0, head.deviceId(), fileNo, 0)
                return mProgressMsg
            }
            2 -> {//download complete
                listener?.onUpdateProgress(
                    mTempNode.bytes ?: mEmptyData,
                    0,
                    mTempNode.len,
                    mTempNode.progress,
                    mTempNode.speed
                )
                updateProgress(pendingMsg?.ack ?: 0, head.deviceId(), fileNo, 2)
                // Completion ends tracking of the listener; the UdpFile was already removed in
                // receiveWindowPacket.
                mPendingFileMap.remove(fileNo)
                return mProgressMsg
            }
            else -> {
                // This branch covers status 3 from a rejected request or a user cancel.
                mProgressMsg.ackType = pendingMsg?.ack ?: 0
                updateProgress(pendingMsg?.ack ?: 0, head.deviceId(), fileNo, 3)
                mPendingFileMap.remove(fileNo)
                return mProgressMsg
            }
        }
        // Reached only for status 0 inside the 2-second throttle.
        return null
    }

    private fun receiveInner(array: ByteArray, offset: Int, len: Int, head: MsgHead, nodeData: NodeData) {
        nodeData.status = 0
        when (head.msgType()) {
            1557.toShort() -> {
                // The JSON is read from fixed index 16 of array, not from offset.
                val json = String(array, 16, len)
                val file: AlbumData = jsonToObject(json)
                val fileNo = file.fileNo()
                val record = mFileMap[fileNo]
                when (file.type()) {
                    // Window ack: takes the first listed package id, or the current value when the
                    // list is missing. It only raises lastConfirmPackId, never lowers it.
                    1 -> {
                        log(TAG, "receivePacket window ack,$json")
                        record?.let { record ->
                            val windowId = file.result?.packageid
                            val rid =
                                if (file.result?.packageid == null) record.lastConfirmPackId else windowId!![0]
                            log(
                                TAG,
                                "receivePacket window ack before update rid:${rid},lastId:${record.lastConfirmPackId}"
                            )
                            if (record.lastConfirmPackId < rid) {
                                record.lastConfirmPackId = rid
                                log(TAG, "receivePacket window ack update lastConf" +
                                        "irm id ${record.lastConfirmPackId}")
                            }
                        }

                    }

                    0 -> {
                        //异常
                        if (file.status != 0) {
                            log(TAG, "receivePacket reject download request,$json")
                            updateNode(3, fileNo, nodeData)
                            removeFileFromMap(fileNo, "request download reject ")
                        } else {
                            if (null == record) {
                                log(
                                    TAG,
                                    "receivePacket reject download request,WINDOW_SIZE_DEFAULT=$WINDOW_SIZE_DEFAULT PACKAGE_SIZE_DEFAULT=$PACKAGE_SIZE_DEFAULT"
                                )
                                // Example: a reply with window 0 falls back to 128 slots, and
                                // start 0 covers packet ids 0 to 127.
                                val winSize = file.window(WINDOW_SIZE_DEFAULT).let {
                    if (it <= 0) WINDOW_SIZE_DEFAULT else it
                }
                                val cache = Array<ByteArray?>(winSize) {
                                    null
                                }
                                val window = Window(cache, 0, winSize)
                                val udpFile =
                                    UdpFile(fileNo,
                                        0,
                                        file.fileSize(),
                                        0,
                                        winSize,
                                        window,
                                        file.packageNum)
                                mFileMap[fileNo] = udpFile
                                log(TAG, "receivePacket add new File:${fileNo} to map,$json")
                            }
                        }
                    }

                    // Types 2 and 3 are only logged and change no state.
                    2 -> {
                        log(TAG, "receivePacket download complete ack,$json")
                    }

                    3 -> {
                        log(TAG, "receivePacket loss packet ack,$json")
                    }

                    else -> {//异常
                        IxtetoLog.w(TAG, "receivePacket unknow ack,$json")
                    }
                }
            }

            1555.toShort() -> {
                // The reply flag separates confirmation queries from data packets carrying
                // payload.
                if (head.msgFlagReply()) {
                    receiveWindowPacket(array, offset, len, head, nodeData)
                } else {
                    receiveDataPacket(array, offset, len, head, nodeData)
                }
            }

            else -> {//异常
                IxtetoLog.w(TAG, "unknow package msgType:${Integer.toHexString(head.msgType().toInt())}")
            }
        }
    }

    private fun getPackageSize(size: Int): Int {
        val resize = 1024 * (size / 1024 + if (size % 1024 != 0) 1 else 0)
        return resize
    }

    //询问
    private fun receiveWindowPacket(array: ByteArray, offset: Int = 16, len: Int, head: MsgHead, node: NodeData) {
        val packageId = head.packageId()
        val sequenceId = head.sequenceId()
        log(TAG, "receiveWindowPacket begin seq:" + sequenceId + ",packageId:" + packageId)
        System.arraycopy(array, offset, mIntBytes, 0, 4)
        val fileNo = BytesUtils.getInt(mIntBytes)
        val udpFile = mFileMap[fileNo]
        if (udpFile == null) {
            IxtetoLog.w(TAG, "receiveWindowPacket can't found recorde fileNo:${fileNo}")
            return
        }
        node.fileNo = fileNo
        val realPacketId = resizePacketId(udpFile.mWindow.packetStart, packageId)
        if (realPacketId <= udpFile.lastConfirmPackId) {
            log(TAG, "receiveWindowPacket ignore because it has confirm packetId:$realPacketId,ackId:${udpFile.lastConfirmPackId}")
            return
        }
        if (realPacketId in udpFile.mWindow.packetStart - udpFile.winSize..udpFile.mWindow.packetStart + udpFile.winSize) {
            // An id below the start belongs to a window already delivered. Its confirmation is
            // resent while ackCount is 0, 1 or 2, so at most three times, and a new delivery or
            // loss reply resets the count.
            if (realPacketId < udpFile.mWindow.packetStart) {
                if (udpFile.mWindow.ackCount > 2) {//最多回复三次
                    log(TAG, "receiveWindowPacket reply 3 times packageId:$packageId")
                    return
                }
                udpFile.mWindow.ackCount++

                sendWindComplete(fileNo, mEmptyIds, packageId.toInt() and 0xffff)
                log(
                    TAG,
                    "receiveWindowPacket duplicate send confirm packageId:$packageId,realPacketId:${realPacketId},start:${udpFile.mWindow.packetStart}"
                )
                return
            }
            // Lists unmarked slots from the window start up to the queried id; an empty list means
            // every packet up to it arrived.
            val lossArray = udpFile.mWindow.getLossPacketIds(realPacketId)
            if (lossArray.isEmpty()) {
                val needed = cachedLength(udpFile.mWindow, realPacketId)
                // The shared buffer is replaced by a fresh array only when the cached slots exceed
                // 1 MiB.
                val buffer = if (needed > mTempBytes.size) ByteArray(needed) else mTempBytes
                val copyLen = udpFile.mWindow.copyAndResetBytes(buffer, realPacketId)
                node.bytes = buffer
                node.len = copyLen
                // Adds the copied length to the read size and moves packetStart forward by
                // winSize; it returns true once the read size reaches fileLen.
                val download = udpFile.updateSize(copyLen)
                sendWindComplete(fileNo, lossArray, packageId.toInt() and 0xffff)
                udpFile.mWindow.ackCount = 0
                updateNode(1, fileNo, node)
                // Progress is copied after updateNode, which leaves these fields untouched.
                node.progress = udpFile.loadProgress
                node.speed = udpFile.loadSpeed
                // The file also completes when packageNum equals the raw 16-bit packageId, even if
                // the byte count falls short.
                if (download || udpFile.packageNum == packageId.toInt()) {//完成
                    sendComplete(fileNo, false)
                    updateNode(2, fileNo, node)
                    removeFileFromMap(fileNo, "request download completed")
                }
            } else {
                // The window keeps its cache, so retransmitted packets can fill the gaps before
                // the next query.
                sendWindComplete(fileNo, lossArray, packageId.toInt() and 0xffff)
                udpFile.mWindow.ackCount = 0
            }
            return
        }
        IxtetoLog.w(
            TAG,
            "receiveWindowPacket can't match packetId packageId:$packageId,realPacketId:${realPacketId},start:${udpFile.mWindow.packetStart}"
        )
    }

    /**
     * Layout at offset: a 4-byte checksum, a 4-byte fileNo, then payload from offset+8. The
     * checksum is the wrapping Int sum of every whole 4-byte word after the first, fileNo
     * included. With len 13, two words at +4 and +8 are summed and the last byte is not.
     */
    private fun receiveDataPacket(array: ByteArray, offset: Int = 16, len: Int, head: MsgHead, node: NodeData) {
        System.arraycopy(array, offset + 4, mIntBytes, 0, 4)
        val fileNo = BytesUtils.getInt(mIntBytes)
        val udpFile = mFileMap[fileNo]
        if (udpFile == null) {
            IxtetoLog.w(TAG, "receiveDataPacket not found file:$fileNo ,will loss it")
            return
        }
        node.fileNo = fileNo
        System.arraycopy(array, offset, mIntBytes, 0, 4)
        val sum = BytesUtils.getInt(mIntBytes)
        var cacSum = 0
        for (i in 0 until ((len - 4) / 4)) {
            System.arraycopy(array, offset + 4 * (i + 1), mIntBytes, 0, 4)
            val value = BytesUtils.getInt(mIntBytes)
            cacSum += value
        }
        val packetId = head.packageId()
        if (sum != cacSum) {
            IxtetoLog.d(
                TAG,
                "receiveDataPacket check sum validate error cacSum:${cacSum} ,sum:$sum ,fileNo:$fileNo,packetId:${packetId}"
            )
            return
        } else {
            log(TAG, "receiveDataPacket check sum suc cacSum:${cacSum} ,fileNo:$fileNo,packetId:${packetId}")
        }
        val window = udpFile.mWindow
        val realPacketId = resizePacketId(window.packetStart, packetId)
        // idx is the slot in the window cache. Packets below the start belong to a delivered
        // window and are dropped, as are those past the cache or shorter than 8 bytes.
        val idx = realPacketId - window.packetStart
        log(TAG, "receiveDataPacket packetId:${packetId},realPacketId:${realPacketId},idx:$idx")
        if (realPacketId < window.packetStart) {
            IxtetoLog.i(
                TAG,
                "receiveDataPacket ignore start:${window.packetStart} realPacketId:$realPacketId"
            )
            return
        }
        if (idx < 0 || idx >= window.mCacheBytes.size || len < 8) {
            IxtetoLog.w(
                TAG,
                "receiveDataPacket ignore out of window start:${window.packetStart} realPacketId:$realPacketId,len:$len"
            )
            return
        }
        // Stores a copy of the payload and marks the slot; a duplicate packet overwrites the
        // earlier copy.
        window.updatePacket(idx, array, offset + 8, len - 8)
    }

    /**
     * complete is 1 for a finished file and 0 for a cancel.
     */
    private fun sendComplete(fileNo: Int, cacel: Boolean = false) {
        val data = AlbumData()
        data.method = "ReportFile"
        data.id = 1
        val param = AlbumData.Param()
        param.fileno = fileNo
        param.complete = if (cacel) 0 else 1
        data.params = param
        sendPacket(1556, data)
    }

    /**
     * An empty loss list confirms the window with complete=2 and endPackage as the only id.
     * Otherwise the loss ids are sent with complete unset. The list is serialized inside
     * sendPacket before this call returns.
     */
    private fun sendWindComplete(fileNo: Int, lossIds: ArrayList<Int>, endPackage: Int) {
        val data = AlbumData()
        data.method = "ReportFile"
        data.id = 1
        val param = AlbumData.Param()
        param.fileno = fileNo
        if (lossIds.isEmpty()) {
            param.complete = 2
            param.packageid = arrayListOf(endPackage)
        } else {
            param.packageid = lossIds
        }

        data.params = param
        sendPacket(1556, data)
    }

    private fun sendPacket(msgType: Short, any: Any) {
        val json = objectToJson(any)
        log(TAG, "sendPacket msgType:${Integer.toHexString(msgType.toInt())},$json")
        // The request is sent as the encoded JSON of the object.
        mTranslate.enterToSend(msgType, 2, json.encodeToByteArray())
    }

    private fun updateProgress(ack: Int, deviceId: String, fileNo: Int, status: Int) {
        mProgressMsg.ackType = ack
        mProgressMsg.deviceId = deviceId
        mProgressMsg.fileNo = fileNo
        mProgressMsg.status = status
    }

    /**
     * msgType and msgDst are set to the fixed values 1556 and 4096.
     */
    private fun updateNode(status: Int, fileNo: Int, node: NodeData) {
        node.status = status
        node.fileNo = fileNo
        node.msgType = querySrcMsgType()
        node.msgDst = 4096
    }

    /**
     * Runs at most once every 30 seconds. It drops pending entries whose lastUpdate is more than
     * 10 seconds old, together with their UdpFile. UdpFiles without a pending entry are not
     * touched here.
     */
    private fun clearFileMap() {
        val currTime = System.currentTimeMillis()
        if (currTime - mLastClearTime < 30 * 1000) {
            return
        }
        mLastClearTime = currTime
        for (key in mPendingFileMap.keys) {
            val msg = mPendingFileMap[key]
            if (currTime - (msg?.lastUpdate
                    ?: currTime) > 10 * 1000
            ) {//must remove all file
                mPendingFileMap.remove(key)
                mFileMap.remove(key)
            }
        }
    }

    /**
     * Removes only the receive state; the pending listener is kept.
     */
    private fun removeFileFromMap(fileNo: Int, msg: String) {
        log(TAG, "removeFileFromMap fileNo:${fileNo},${msg}")
        mFileMap.remove(fileNo)
    }

    private fun jsonToObject(json: String): AlbumData {
        return mGson.fromJson<AlbumData>(json, AlbumData::class.java)
    }

    private fun objectToJson(obj: Any): String {
        return mGson.toJson(obj)
    }

    private fun log(tag: String, msg: String) {
        // debug logging is disabled
    }

    private fun querySrcMsgType(): Short {
        return 1556
    }

    /**
     * Sums cached slot sizes from the start to the queried id, capped at the last slot. It is 0
     * when the id is below the start, because the range is then empty.
     */
    private fun cachedLength(window: Window, endPackageId: Int): Int {
        val lastIdx = min(endPackageId - window.packetStart, window.mCacheBytes.size - 1)
        var total = 0
        for (i in 0..lastIdx) {
            total += window.mCacheBytes[i]?.size ?: 0
        }
        return total
    }

    /**
     * Widens a 16-bit wire id to an absolute id near the window start. Example: start 65530 and
     * wire id 5 give (5 - 65530).toShort() = 11, so 65541. The comparison uses pc as a signed
     * Short.
     */
    private fun resizePacketId(ps: Int, pc: Short): Int {
        //packetId后面两字节转成有符号型
        if (ps > pc) {
            return ps + ((pc.toInt() and 0xffff) - ps).toShort()
        }
        return pc.toInt()
    }

    /**
     * Slot i holds packet packetStart + i. Marks record which slots arrived, and ackCount counts
     * repeated confirmations of a delivered window.
     */
    data class Window(var mCacheBytes: Array<ByteArray?>, var packetStart: Int, var winSize: Int) {
        var ackCount = 0
        /**
         * The same list is cleared and returned by every getLossPacketIds call, so an earlier
         * result is overwritten.
         */
        private val mLossArray = ArrayList<Int>(winSize)

        fun updatePacket(idx: Int, bytes: ByteArray, offset: Int, len: Int) {
            val cache = ByteArray(len)
            System.arraycopy(bytes, offset, cache, 0, len)
            mCacheBytes[idx] = cache
            mark(idx, true)
        }

        private fun endIdx(packageId: Int): Int {
            return packageId - packetStart
        }

        private fun checkId(frontLen: Int): Int {
            // Example: start 65530 and slot 10 give wire id 4.
            return (this.packetStart + frontLen) % PACKAGE_ID_MAX
        }

        fun getLossPacketIds(endPackageId: Int): ArrayList<Int> {
            mLossArray.clear()
            val endIdx = endIdx(endPackageId)
            if (endIdx >= 0) {
                for (i in 0..endIdx) {
                    if (!isMarked(i)) {
                        mLossArray.add(checkId(i))
                    }
                }
            }
            return mLossArray
        }

        /**
         * Concatenates non-null slots up to the queried id in order. A slot that would overrun
         * copyBytes is dropped without copying. Copied slots are nulled, and every mark is
         * cleared, including those past lastIdx, whose bytes stay cached.
         */
        fun copyAndResetBytes(copyBytes: ByteArray, endPackageId: Int): Int {
            val endIdx = endIdx(endPackageId)
            val lastIdx = min(endIdx, mCacheBytes.size - 1)
            var len = 0
            if (lastIdx >= 0) {
                for (i in 0..lastIdx) {
                    if (null != mCacheBytes[i]) {
                        if (len + mCacheBytes[i]!!.size > copyBytes.size) {
                            mCacheBytes[i] = null
                            continue
                        }
                        System.arraycopy(mCacheBytes[i], 0, copyBytes, len, mCacheBytes[i]!!.size)
                        len += mCacheBytes[i]!!.size
                        mCacheBytes[i] = null
                    }
                }
            }
            resetMark()
            return len
        }

        private val map: SparseBooleanArray = SparseBooleanArray(winSize)
        fun resetMark() {
            (map.clear())
        }

        fun isMarked(id: Int): Boolean {
            // Unset slots read as false, so untouched slots count as lost.
            return map.get(id)
        }

        fun mark(id: Int, useFlag: Boolean) {
            map.put(id, useFlag)
        }
    }

    data class PendingMsg(val ack: Int, var lastUpdate: Long, var listener: MsgSendMonitor?)
    /**
     * mReadSize accumulates delivered bytes. lastConfirmPackId starts at -1, so a first window ack
     * for id 0 raises it.
     */
    data class UdpFile(
        var mFileNo: Int,
        var packageId: Int,
        var fileLen: Long,
        var mReadSize: Long,
        var winSize: Int,
        val mWindow: Window,
        val packageNum: Int,
    ) {
        private val mStartReceiveTime = System.currentTimeMillis()
        private var mLastReceiveTime = mStartReceiveTime
        var loadProgress = 0
        var loadSpeed = 0f;
        var lastConfirmPackId = -1
        fun checkTimeOut(): Boolean {
            return checkAndUpdateReceiveTime(0)
        }

        /**
         * Returns false when more than 3 seconds passed since the stored receive time. The stored
         * time only moves when a nonzero time is passed; checkTimeOut passes 0, so it never
         * refreshes it.
         */
        private fun checkAndUpdateReceiveTime(currTime: Long): Boolean {
            val now = if (currTime == 0L) System.currentTimeMillis() else currTime
            if (now - mLastReceiveTime > 3000) {//3 seconds
                return false
            }
            if (currTime != 0L) {
                mLastReceiveTime = currTime
            }
            return true
        }

        /**
         * Progress is an integer percent, so 5000 of 20000 bytes gives 25. Speed is bytes per
         * second since construction, and both divisors are kept at 1 or more.
         */
        private fun speed() {
            loadProgress = ((100 * mReadSize) / fileLen.coerceAtLeast(1)).toInt()
            val duration = System.currentTimeMillis() - mStartReceiveTime
            loadSpeed =
                ((mReadSize * 1000f) / duration.coerceAtLeast(1)).toFloat()
        }

        /**
         * Each delivered window advances the start by a full winSize, however many of its slots
         * held data.
         */
        fun updateSize(readCount: Int): Boolean {
            mReadSize += readCount
            mWindow.packetStart += winSize
            speed()
            IxtetoLog.i(TAG, "updateSize mReadSize:${mReadSize} fileLen:${fileLen} speed:${loadSpeed} progress:${loadProgress}")
            return mReadSize >= fileLen
        }
    }
}
