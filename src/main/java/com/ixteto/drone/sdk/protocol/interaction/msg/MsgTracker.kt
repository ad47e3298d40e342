/*
 * Logs protocol traffic for debugging: outgoing and incoming message headers, dispatched messages
 * with their age, read timing gaps and raw DDL payloads. One instance is created lazily and bound
 * to UsbDataTracker on first access. UsbDataTracker then calls isEnable to decide whether to
 * report link data. The switches set through enable, setMsgTypes and ddlEnable gate each tracking
 * method, and checkEnable combines a category switch, a per-message override and the type filter.
 * trackReceive always ends in trackReceiveTime, so the last-read timestamp advances on every
 * received message, logged or not.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.linkage.debug.UsbDataTracker
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.ixteto.drone.sdk.protocol.translate.MsgHead

/*************************************************************************************************
 * 功能描述：数据通信消息追踪
 *************************************************************************************************/
class MsgTracker private constructor() : UsbDataTracker.ITracker {

    /**
     * Category switches read by checkEnable: mDispatchDebug gates track, and mTranslateDebug gates
     * trackSend and trackReceive.
     */
    private var mDispatchDebug = false
    private var mTranslateDebug = false
    private var mDownloadDebug = false
    private var mLinkageDebug = false
    /**
     * Type filter used by checkEnable. With an empty array, no typed message passes unless
     * itemDebug is set; a null type skips the filter.
     */
    private var mEnableTypes: ShortArray = ShortArray(0)
    /**
     * When set, trackReceiveTime logs every read, not only the slow or late ones.
     */
    private var mReceiveTimeDebug = false
    /**
     * Wall-clock time at the end of the previous trackReceiveTime call. It is 0 until the first
     * call, so the first gap is large and gets logged.
     */
    private var mLastReceiveTime = 0L
    private var mDDLEnable = false


    fun isDDLEnable(): Boolean {
        return mDDLEnable
    }

    fun ddlEnable(debugable: Boolean) {
        mDDLEnable = debugable
    }

    override fun isEnable(): Boolean {
        return mLinkageDebug
    }

    /**
     * Answers from the same array that setMsgTypes replaces.
     */
    override fun isEnable(type: Short): Boolean {
        return mEnableTypes.contains(type)
    }

    /**
     * Leaves the download and receive-time switches unchanged.
     */
    fun enable(
        dispatchDebug: Boolean,
        translateDebug: Boolean,
        linkageDebug: Boolean
    ) {
        mDispatchDebug = dispatchDebug
        mTranslateDebug = translateDebug
        mLinkageDebug = linkageDebug
    }

    fun setMsgTypes(types: ShortArray) {
        // Stores the caller's array itself, so later changes to that array change the filtering.
        mEnableTypes = types
    }

    private fun checkDispatchEnable(type: Short? = null, itemDebug: Boolean = false) = checkEnable(
        mDispatchDebug,
        type,
        itemDebug
    )

    private fun checkTranslateEnable(type: Short? = null, itemDebug: Boolean = false) = checkEnable(
        mTranslateDebug,
        type,
        itemDebug
    )

    private fun checkDownloadEnable(type: Short? = null, itemDebug: Boolean = false) = checkEnable(
        mDownloadDebug,
        type,
        itemDebug
    )

    /**
     * Example with mEnableTypes [350]: when debug is on and itemDebug is false, type 350 gives
     * true, type 262 gives false and a null type gives true. When debug is off, the result is
     * always false.
     */
    private fun checkEnable(
        debug: Boolean,
        type: Short? = null,
        itemDebug: Boolean = false
    ): Boolean {
        if (!debug) {
            return false
        }
        if (itemDebug) {
            return true
        }
        return type?.let { mEnableTypes?.contains(type) } ?: true
    }

    /**
     * Logs the calling thread and the milliseconds since the message's mGenerateTime. msg.debug
     * forces logging past the type filter.
     */
    fun track(tag: String, msg: BaseMsg, desc: String? = null) {
        if (checkDispatchEnable(msg.msgType, msg.debug)) {
            IxtetoLog.i(
                TAG,
                "[$tag] [${Thread.currentThread().name}:${Thread.currentThread().id}] fileNo:${msg.fileNo()} ${desc ?: ""} $msg cost: ${System.currentTimeMillis() - msg.mGenerateTime}"
            )
        }
    }


    /**
     * diff is the gap from the end of the previous read to the start of this one, and cost is how
     * long this read has taken. Example: previous end 1000, begin 1030, now 1040 gives diff 30,
     * which is above READ_NEXT_TIME_LIMIT, so a warning is logged even though cost is only 10.
     */
    fun trackReceiveTime(tag: String, readBeginTime: Long, force: Boolean = false) {
        val current = System.currentTimeMillis()
        val diff = readBeginTime - mLastReceiveTime
        val cost = current - readBeginTime
        if (mReceiveTimeDebug || force || diff > READ_NEXT_TIME_LIMIT || cost > READ_TIME_LIMIT) {
            IxtetoLog.w(
                TAG,
                "[$tag] read next gap:$diff read cost time:${cost}"
            )
        }
        // Updated on every call, logged or not, so the next gap is measured from here.
        mLastReceiveTime = current
    }


    /**
     * When translate logging is off for this type, only timing is tracked. Otherwise the header
     * fields and payload text are logged, and the timing line is forced to print.
     */
    fun trackReceive(tag: String, head: MsgHead, bytes: ByteArray, len: Int, readBeginTime: Long = 0) {
        if (!checkTranslateEnable(head.msgType())) {
            trackReceiveTime(tag, readBeginTime, false)
            return
        }
        IxtetoLog.i(
            TAG,
            "[$tag] [${Thread.currentThread().name}:${Thread.currentThread().id}] Receive Msg checkHead:${head.checkHead()},dst:${
                Integer.toHexString(
                    head.msgDst().toInt()
                )
            },src:${Integer.toHexString(head.msgSrc().toInt())},type:${
                Integer.toHexString(
                    head.msgType().toInt()
                )
            },packetId:${head.packageId().toInt()},sequenceId:${head.sequenceId().toInt()} \n${String(
                bytes,
                16,
                len
            )}"
        )
        trackReceiveTime(tag, readBeginTime, true)
    }

    fun trackSend(
        tag: String,
        bytes: ByteArray,
        len: Int,
        type: Short? = null,
        itemDebug: Boolean = false,
        domain: String?,
        port: Int
    ) {
        // Returns early when translate logging is off or the type is filtered out, unless
        // itemDebug forces logging.
        if (!checkTranslateEnable(type, itemDebug)) {
            return
        }
        //航线数据及其ack不打印
        if (type != MsgType.AU_MAV_FMU_ALL_MISSION_DATA_ACK && type != MsgType.AU_MAV_FMU_ALL_MISSION_DATA) {
            // This placeholder is kept if len is below 16 or runs past the buffer, because the
            // String constructor then throws.
            var text = "unkown text"
            try {
                text = String(
                    bytes,
                    16,
                    len - 16
                )
            } catch (e: Exception) {

            }
            // Header fields are read as big-endian pairs at fixed offsets: magic 0-1, version 2,
            // flag 3, length 4-5, source 6-7, destination 8-9, type 10-11, sequence 12-13, packet
            // 14-15.
            IxtetoLog.i(
                TAG,
                "[$tag] [${Thread.currentThread().name}:${Thread.currentThread().id}] Send msg[len:$len,msgLen:0x${
                    Integer.toHexString(
                        ((bytes[4].toInt()) shl 8) or (bytes[5].toInt() and 0xff)
                    )
                },domain:$domain,port:$port,version:0x${
                    Integer.toHexString(
                        bytes[2].toInt()
                    )
                },flag:0x${
                    Integer.toHexString(
                        bytes[3].toInt() and 0xff
                    )
                },msgSrc:${
                    Integer.toHexString(
                        ((bytes[6].toInt()) shl 8) or (bytes[7].toInt() and 0xff)
                    )
                },msgDst:${
                    Integer.toHexString(
                        ((bytes[8].toInt()) shl 8) or (bytes[9].toInt() and 0xff)
                    )
                },msgType:0x${
                    Integer.toHexString(
                        ((bytes[10].toInt()) shl 8) or (bytes[11].toInt() and 0xff)
                    )
                },packet:${
                    Integer.toHexString(
                        ((bytes[14].toInt()) shl 8) or (bytes[15].toInt() and 0xff)
                    )
                },sequence:${
                    Integer.toHexString(
                        ((bytes[12].toInt()) shl 8) or (bytes[13].toInt() and 0xff)
                    )
                },magic:0x${
                    Integer.toHexString(
                        ((bytes[0].toInt()) shl 8) or (bytes[1].toInt() and 0xff)
                    )
                } \n$text]"
            )
        }

    }

    companion object {
        const val READ_NEXT_TIME_LIMIT = 20L
        const val READ_TIME_LIMIT = 1000L
        var TAG = "MsgTracker"

        /**
         * The getter creates the tracker on first read and binds it to UsbDataTracker. Assigning
         * null makes the next read create and bind a new one.
         */
        var instance: MsgTracker? = null
            set(value) {
                field = value
            }
            get() {
                if (field == null) {
                    MsgTracker().let {
                        field = it
                        UsbDataTracker.get().bindTracker(it)
                    }
                }
                return field
            }

        /**
         * The getter fills the field before returning, so the non-null assertion holds.
         */
        fun get() = instance!!
    }

    /**
     * Logs the message's byte range as text under its own tag, only while ddlEnable(true) is in
     * effect. An invalid offset or length leaves the placeholder in place.
     */
    fun trackDDL(data: Msg) {
        if (!mDDLEnable) {
            return
        }
       var text = "unknow"
       try {
           text = String(data.bytes, data.offset, data.len)
       } catch (e: Exception) {

       }
        IxtetoLog.i("NWP_DDL", text)
    }

}
