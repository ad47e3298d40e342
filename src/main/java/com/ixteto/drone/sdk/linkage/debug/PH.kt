/*
 * Holds one 16-byte big-endian message header in a reusable buffer that is pre-stamped with magic,
 * version and flag. Callers either fill it from raw bytes and read fields through the getters, or
 * set fields and copy the header out with copyArray. Field offsets chain from the magic: magic 0,
 * version 2, flag 3, length 4, source 6, destination 8, type 10, sequence 12 and package 14,
 * ending exactly at HEAD_LEN.
 */
package com.ixteto.drone.sdk.linkage.debug

import java.nio.ByteBuffer
import java.nio.ByteOrder

class PH {

    companion object{
        const val HEAD_LEN = 16
        const val HEAD_MAGIC : Short = 0x56
        const val HEAD_VERSION : Byte = 0x01
        const val HEAD_FLAG : Byte = 0xC0.toByte()

        const val IDX_MAGIC = 0

        const val IDX_VERSION = IDX_MAGIC + Short.SIZE_BYTES

        const val IDX_FLAG = IDX_VERSION + Byte.SIZE_BYTES

        const val IDX_LEN = IDX_FLAG + Byte.SIZE_BYTES

        const val IDX_SRC = IDX_LEN + Short.SIZE_BYTES

        const val IDX_DST = IDX_SRC + Short.SIZE_BYTES

        const val IDX_TYPE = IDX_DST + Short.SIZE_BYTES

        const val IDX_SEQ = IDX_TYPE + Short.SIZE_BYTES

        const val IDX_PACKAGE = IDX_SEQ + Short.SIZE_BYTES

        /**
         * 消息标志中表示返回消息的位
         */
        const val IDX_FLAG_REPLY = 0x10

    }

    /**
     * Defaults are written with absolute puts, so the position stays at 0, and every field not set
     * here starts as zero.
     */
    private val mBuffer = ByteBuffer.allocate(HEAD_LEN).apply {
        order(ByteOrder.BIG_ENDIAN)
        putShort(IDX_MAGIC, HEAD_MAGIC)
        put(IDX_VERSION, HEAD_VERSION)
        put(IDX_FLAG, HEAD_FLAG)
    }

    /**
     * 填充buffer
     * @param [data]            填充的数据
     * @param [offset]          数据偏移
     * @param [len]             处理的数据的长度
     */
    fun fill(data : ByteArray, offset: Int = 0, len : Int = HEAD_LEN){
        // rewind resets the position to 0 so each fill overwrites from the header start. len must
        // not exceed HEAD_LEN, the buffer capacity.
        mBuffer.rewind()
        mBuffer.put(data, offset, len)
    }

    /**
     * 校验协议头
     */
    fun checkHead() : Boolean {
        // Only magic and version are compared with the defaults; the flag and other fields are not
        // checked.
        return isMagicMatch() && mBuffer[IDX_VERSION] == HEAD_VERSION
    }

    fun isMagicMatch() : Boolean {
        return mBuffer.getShort(IDX_MAGIC) == HEAD_MAGIC
    }

    fun msgType() : Short = mBuffer.getShort(IDX_TYPE)

    /**
     * The length is read as a signed short, so a stored value above 0x7FFF comes back negative.
     */
    fun len() : Int = mBuffer.getShort(IDX_LEN).toInt()

    fun msgFlag() : Byte = mBuffer[IDX_FLAG]

    /**
     * Example: the default flag 0xC0 has bit 0x10 clear, so a freshly built header is not a reply,
     * while 0xD0 would be.
     */
    fun msgFlagReply() : Boolean = (msgFlag().toInt() and IDX_FLAG_REPLY) != 0

    fun msgSrc() : Short = mBuffer.getShort(IDX_SRC)

    fun msgDst() : Short = mBuffer.getShort(IDX_DST)

    fun packageId() : Short = mBuffer.getShort(IDX_PACKAGE)

    fun sequenceId() : Short = mBuffer.getShort(IDX_SEQ)

    /**
     * Dispatches on the reified type to the matching absolute put, and any other type throws
     * IllegalArgumentException. An Int writes four bytes and so spans two header fields.
     */
    private inline fun <reified T: Any> set(v : T, idx : Int){
        when(T::class){
            Byte::class -> mBuffer.put(idx, v as Byte)
            Short::class -> mBuffer.putShort(idx, v as Short)
            Int::class -> mBuffer.putInt(idx, v as Int)
            else -> throw IllegalArgumentException("not support type ${T::class.simpleName}")
        }
    }

    fun setMsgType(type: Short){
        set(type, IDX_TYPE)
    }

    fun setMsgVersion(version: Byte){
        set(version, IDX_VERSION)
    }

    fun setPackageId(packageId : Short) {
        set(packageId, IDX_PACKAGE)
    }

    fun setSequence(sequence: Short){
        set(sequence, IDX_SEQ)
    }

    fun setSrc(src: Short){
        set(src, IDX_SRC)
    }

    fun setDst(dst: Short){
        set(dst, IDX_DST)
    }

    fun setLen(len: Short){
        set(len, IDX_LEN)
    }

    fun copyArray(bytes: ByteArray, offset : Int = 0, len: Int = HEAD_LEN) {
        mBuffer.rewind()
        // Rewinds first so the copy always starts at the header's first byte; afterwards the
        // buffer position is left at len.
        mBuffer.get(bytes, offset, len)
    }

    /**
     * Returns the constant "0" whatever the header holds.
     */
    fun deviceId() : String {
        return "0"
    }
}
