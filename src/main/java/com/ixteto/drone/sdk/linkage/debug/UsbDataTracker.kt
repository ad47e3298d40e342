/*
 * Debug logger that walks USB read or write buffers, parses each packet's PH header and logs the
 * packet's type, offset, length and UTF-8 payload for message types the bound ITracker enables. A
 * lazily created singleton holds one PH for received data and one for sent data, so the two
 * directions never share header state. Nothing is logged until bindTracker supplies a tracker
 * whose isEnable() returns true.
 */
package com.ixteto.drone.sdk.linkage.debug

import android.util.Log
import com.ixteto.drone.sdk.log.IxtetoLog
import kotlin.text.Charsets

class UsbDataTracker private constructor(){

    interface ITracker {
        fun isEnable(type: Short): Boolean
        fun isEnable(): Boolean
    }

    companion object {
        var TAG = UsbDataTracker::class.java.simpleName
        //UsbMsgHead
        const val BUFFER_OFFSET = 8
        const val READ_TIME_LIMIT = 1000L//1s
        var instance: UsbDataTracker? = null
            get() {
                if (field == null) {
                    field = UsbDataTracker()
                }
                return field
            }
        /**
         * Goes through the instance getter, so the singleton is created on first use.
         */
        fun get() = instance!!
    }

    private val mReceivePH = PH()
    private val mSendPH = PH()

    private var mTracker: ITracker? = null

    private fun isDebug(msgType: Short): Boolean {
        return mTracker?.isEnable(msgType) == true
    }

    fun bindTracker(tracker: ITracker) {
        mTracker = tracker
    }

    /**
     * 打印分包数据
     */
    private fun trackData(
        tag: String,
        buffer: ByteArray,
        offset: Int,
        bufferLen: Int,
        ph: PH,
        mark: String
    ) {
        if (mTracker == null || mTracker?.isEnable() == false) {
            return
        }

        // The first header starts after the USB head. With offset 0, bufferLen must be at least 8
        // + 16 = 24 to hold one full header.
        var position = offset + BUFFER_OFFSET
        if (bufferLen < position + PH.HEAD_LEN) {
            return
        }

        var startPos = position
        // bufferLen acts as an absolute end index into buffer, not a count from offset. The loop
        // ends once fewer than 16 bytes remain from startPos.
        while (startPos in 0..bufferLen - PH.HEAD_LEN) {
            ph.fill(buffer, startPos)
            val msgType = ph.msgType()
            // Payload length is the header's total length minus the header itself, and a negative
            // result cannot describe a payload.
            val len = ph.len() - PH.HEAD_LEN
            if (isDebug(msgType)) {
                if (len < 0) {
                    Log.w(
                        TAG,
                        "usb $mark msg parse error,type:0x${Integer.toHexString(msgType.toInt())},offset:${startPos + PH.HEAD_LEN},len:${ph.len()},src:${
                            Integer.toHexString(
                                ph.msgSrc().toInt()
                            )
                        },package:${ph.packageId()},flag:${Integer.toBinaryString(ph.msgFlag().toInt())}"
                    )
                    break
                }

                // The string keeps the "Unkown" fallback if decoding throws, for example when len
                // runs past the end of buffer.
                var data = "Unkown"
                try {
                    data = if (len > 0) String(
                        buffer,
                        startPos + PH.HEAD_LEN,
                        len,
                        charset = Charsets.UTF_8
                    ) else ""
                } catch (ignore: Exception) {
                }
                IxtetoLog.d(
                    TAG,
                    "[$tag] usb $mark msgType:0x${Integer.toHexString(msgType.toInt())},offset:${startPos + PH.HEAD_LEN},len:${len}\n $data"
                )

            }
            // The walk stops even for untraced types, because no next position can be computed.
            // Example: at startPos 8 with header length 40, the payload is 24 bytes and the next
            // header starts at 8 + 16 + 24 + 8 = 56.
            if (len < 0) break
            // next packet follows the payload and the next usb message head
            startPos += PH.HEAD_LEN + len + BUFFER_OFFSET
        }
    }

    /**
     * 读取后调用
     */
    fun trackUsbReceiveData(tag: String, buffer: ByteArray, offset: Int, bufferLen: Int) {
        // Uses the receive-side PH, whereas trackUsbSendData uses mSendPH.
        trackData(tag, buffer, offset, bufferLen, mReceivePH, "receive")
    }

    /**
     * 发送后调用
     */
    fun trackUsbSendData(tag: String, buffer: ByteArray, offset: Int, bufferLen: Int) {
        trackData(tag, buffer, offset, bufferLen, mSendPH, "send")
    }
}
