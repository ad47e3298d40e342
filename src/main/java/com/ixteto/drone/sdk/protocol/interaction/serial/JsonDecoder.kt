/*
 * Decodes a frame's payload as JSON text into the requested bean type with Gson.
 */
package com.ixteto.drone.sdk.protocol.interaction.serial

import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.google.gson.Gson
import java.lang.reflect.Type

class JsonDecoder : IDecoder {

    private val mGson = Gson()

    override fun decode(data: Msg, clz: Type): BaseMsg {
        // Only the slice from offset for len bytes is read, with the platform default charset.
        val jsonObj = String(data.bytes, data.offset, data.len)
        return try {
            mGson.fromJson(jsonObj, clz)
        } catch (e: Exception) {
            IxtetoLog.e("JsonDecoder", "Error decode :$clz, $data\n")
            throw e
        }
    }
}
