/*
 * Message holding a method name, a list of CusKey mappings, a status and an id, tagged with the
 * AU_RC_GET_CUSTOM_KEY type through BaseMsg.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgType

data class CustomKeyInfo (val method: String,
                          val result: List<CusKey>,
                          val status: Int,
                          val id: Int) : BaseMsg(MsgType.AU_RC_GET_CUSTOM_KEY)
