/*
 * Keeps a fixed 16-byte big-endian message header in a ByteBuffer, with getters and setters that
 * read and write each field at its absolute index. A new head starts with the magic, version 1,
 * the start and end flags and a source of 0x1000. fill loads received bytes over it for checkHead
 * and the getters, and copyArray writes the buffer out.
 */
package com.ixteto.drone.sdk.protocol.translate

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.reflect.jvm.jvmName

class MsgHead {


    /**
     * Absolute get and put calls never move the position, so only fill and copyArray use the
     * cursor, and each rewinds first.
     */
    private val mBuffer = ByteBuffer.allocate(HEAD_LEN)

    init {
        mBuffer.order(ByteOrder.BIG_ENDIAN)
        mBuffer.putShort(IDX_MAGIC, HEAD_MAGIC)
        mBuffer.put(IDX_VERSION, HEAD_VERSION)
        mBuffer.put(IDX_FLAG, HEAD_FLAG)
        mBuffer.putShort(IDX_SRC, 0b1_0000_0000_0000.toShort())
    }

    /**
     * Copies len bytes from data at offset into the header from index 0; a len above 16 overflows
     * the buffer and throws.
     */
    fun fill(data: ByteArray, offset: Int = 0, len: Int = HEAD_LEN) {
        mBuffer.rewind()
        mBuffer.put(data, offset, len)
    }

    fun checkHead(): Boolean {
        val version = mBuffer.get(IDX_VERSION)
        // Accepts version 1 or 3; any other version byte, or a magic other than 0x56, fails.
        return isMagicMatch() && (version == HEAD_VERSION || version == HEAD_VERSION2)
    }

    fun isMagicMatch(): Boolean = mBuffer.getShort(IDX_MAGIC) == HEAD_MAGIC

    fun msgType(): Short = mBuffer.getShort(IDX_TYPE)

    fun msgFlag(): Byte = mBuffer.get(IDX_FLAG)

    /**
     * 是否请求带回复类型->ack, 应答类型->reply
     * true: 应答类型; false: 请求类型
     */
    fun msgFlagReply(): Boolean = (msgFlag().toInt() and IDX_FLAG_REPLY) != 0

    fun setFlag(start: Boolean, end: Boolean) {
        // Rewrites the whole flag byte from start (0x80) and end (0x40) alone, so the reply bit
        // 0x10 is cleared; both true gives 0xC0.
        val flag = ((if (start) IDX_FLAG_START else 0) or (if (end) IDX_FLAG_END else 0)).toByte()
        mBuffer.put(IDX_FLAG, flag)
    }

    fun deviceId(): String = "0"

    fun msgDst(): Short = mBuffer.getShort(IDX_DST)

    /**
     * 取消息来源
     */
    fun msgSrc(): Short = mBuffer.getShort(IDX_SRC)

    fun packageId(): Short = mBuffer.getShort(IDX_PACKAGE)

    fun sequenceId(): Short = mBuffer.getShort(IDX_SEQ)

    private inline fun <reified T : Any> set(v: T, idx: Int) {
        when (T::class) {
            Byte::class -> mBuffer.put(idx, v as Byte)
            Short::class -> mBuffer.putShort(idx, v as Short)
            Int::class -> mBuffer.putInt(idx, v as Int)
            else -> throw IllegalArgumentException("not support type ${T::class.jvmName}")
        }
    }

    fun setMsgType(type: Short) {
        mBuffer.putShort(IDX_TYPE, type)
    }

    fun setMsgVersion(version: Byte) {
        mBuffer.put(IDX_VERSION, version)
    }

    fun setPackageId(packageId: Short) {
        mBuffer.putShort(IDX_PACKAGE, packageId)
    }

    fun setSequence(sequence: Short) {
        mBuffer.putShort(IDX_SEQ, sequence)
    }

    fun setSrc(src: Short) {
        mBuffer.putShort(IDX_SRC, src)
    }

    fun setDst(dst: Short) {
        mBuffer.putShort(IDX_DST, dst)
    }

    fun setLen(len: Short) {
        mBuffer.putShort(IDX_LEN, len)
    }

    /**
     * Default arguments copy all 16 header bytes into bytes starting at offset.
     */
    fun copyArray(bytes: ByteArray, offset: Int = 0, len: Int = HEAD_LEN) {
        mBuffer.rewind()
        mBuffer.get(bytes, offset, len)
    }

    /**
     * Offsets: magic 0-1, version 2, flag 3, len 4-5, src 6-7, dst 8-9, type 10-11, seq 12-13,
     * package 14-15, all inside HEAD_LEN.
     */
    companion object {
        const val HEAD_LEN = 16
        const val IDX_MAGIC = 0
        const val IDX_LEN = 4
        const val IDX_VERSION = 2
        const val IDX_FLAG = 3
        const val IDX_TYPE = 10
        const val IDX_SRC = 6
        const val IDX_DST = 8
        const val IDX_SEQ = 12
        const val IDX_PACKAGE = 14
        const val HEAD_VERSION: Byte = 0x01
        const val HEAD_VERSION2: Byte = 0x03
        const val HEAD_MAGIC = 0x56.toShort()
        /**
         * Equals IDX_FLAG_START or IDX_FLAG_END (0xC0), so a new head is marked start and end.
         */
        const val HEAD_FLAG = 0b11_000_000.toByte()
        const val IDX_FLAG_START = 0b1_000_0000
        const val IDX_FLAG_END = 0b1000000
        const val IDX_FLAG_REPLY = 0b1_0000
    }
}
