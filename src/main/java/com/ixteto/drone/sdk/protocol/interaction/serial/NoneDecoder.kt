/*
 * Decodes frames that carry no bean: type 66 is passed to MsgTracker and answered with one reused
 * BaseMsg marked discardLevel 1, while every other type becomes a NoneMsg holding the payload as
 * text.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.drone.sdk.protocol.interaction.msg.NoneMsg
import com.ixteto.drone.sdk.protocol.translate.Msg
import java.lang.reflect.Type

class NoneDecoder : IDecoder {

    companion object {
        var TAG = NoneDecoder::class.java.simpleName
    }

    /**
     * The same instance is returned for every type-66 frame, so all those callers share one
     * object.
     */
    private val mTempMsg = BaseMsg()

    /**
     * Falls back to "unknow" when the offset and length do not fit the buffer.
     */
    private fun dataToString(data: Msg): String {
        return try {
            String(data.bytes, data.offset, data.len)
        } catch (e: Exception) {
            "unknow"
        }
    }

    override fun decode(data: Msg, clz: Type): BaseMsg? {
        return if (data.msgType == 66.toShort()) {
            MsgTracker.get().trackDDL(data)
            mTempMsg.discardLevel = 1
            mTempMsg
        } else {
            NoneMsg(dataToString(data))
        }
    }
}
