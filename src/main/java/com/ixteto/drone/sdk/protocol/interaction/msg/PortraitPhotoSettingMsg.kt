/*
 * Method message for the portrait photo setting type, addressed to destination 8, with a fresh
 * request id for each instance. Its type key is the raw message type.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory
import com.ixteto.drone.sdk.protocol.interaction.data.PortraitPhotoSetting

class PortraitPhotoSettingMsg : MethodMsg<PortraitPhotoSetting> (
    "PortraitPhotoSetting",
    MsgType.AU_MAV_FMU_SET_PORTRAIT_PHOTO_INFO
){
    init {
        msgDst = 8
    }
    val id = RequestIdFactory.createId()
    override fun type(): Int {
       return msgType.toInt()
    }
}
