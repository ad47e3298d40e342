/*
 * Holds raw RTK bytes, converting between protocol form and caller form through setData.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

/*************************************************************************************************
 * 功能描述：RTK 数据消息
 *************************************************************************************************/
class RtkDataMsg : BaseMsg(
    MsgType.AU_MAV_FMU_RTK_DATA
) {
    var data: ByteArray? = null

    /**
     * With fromProtocol true, the first 2 bytes are dropped: size 10 gives 8 bytes copied from
     * offset+2. Otherwise a 2-byte header of 1, 1 is prepended: size 10 gives 12 bytes, with the
     * input starting at index 2.
     */
    fun setData(bytes: ByteArray, offset: Int = 0, size: Int = bytes.size, fromProtocol: Boolean = false) {
        var srcOffset = 0
        var len = size
        var destOffset = 0
        var copyLen = size
        if (fromProtocol) {
            // 协议数据去掉前2字节
            srcOffset = 2
            len -= 2
            copyLen = len
        } else {
            // 非协议数据在前面补2字节头
            destOffset = 2
            len += 2
        }
        data = ByteArray(len)
        if (!fromProtocol) {
            data?.set(0, 1)
            data?.set(1, 1)
        }
        System.arraycopy(bytes, offset + srcOffset, data, destOffset, copyLen)
    }

}
