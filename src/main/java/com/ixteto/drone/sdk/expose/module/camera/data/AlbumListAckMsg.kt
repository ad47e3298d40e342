/*
 * Response message for an album file-list request, typed by ALBUM_GET_FILE_RESPONSE.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

class AlbumListAckMsg () : BaseMsg(ComponentMsgType.ALBUM_GET_FILE_RESPONSE) {

    /**
     * All three fields stay null until something outside this class assigns them.
     */
    var result: Int? = null
    var status: Int? = null
    var pathlist: List<FileInfo>? = null

    override fun type(): Int = generationType(msgType)
}
