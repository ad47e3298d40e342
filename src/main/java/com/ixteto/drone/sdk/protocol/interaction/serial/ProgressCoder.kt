/*
 * Builds a ProgressMsg only from the frame's header fields, namely ack type, file number and
 * status, without reading the payload bytes.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.ProgressMsg
import com.ixteto.drone.sdk.protocol.translate.Msg
import java.lang.reflect.Type

/***
 * 反序列化数据
 */
class ProgressCoder : IDecoder {
    override fun decode(data: Msg, clz: Type): BaseMsg? {
        val msg = ProgressMsg(data.ackType).apply {
            fileNo(data.fileNo)
            status = data.status
        }
        return msg
    }

}
