/*
 * Album file-list request carrying a method name, generic params and a request id that
 * RequestIdFactory draws for each instance.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory
import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

class AlbumListMsg<P>(private val method: String, private val params: P) :
    BaseMsg(ComponentMsgType.ALBUM_GET_FILE_LIST) {

    private val id : Int = RequestIdFactory.createId()

    init {
        msgDst = 2.toShort()
    }

    override fun type(): Int {
        return generationType(msgType)
    }

    override fun ackType(): Int {
        // Replies are matched against the type generationType builds from the fixed code 1553.
        return generationType(1553.toShort())
    }
}
