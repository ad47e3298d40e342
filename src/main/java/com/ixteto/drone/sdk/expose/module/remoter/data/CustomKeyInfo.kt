package com.ixteto.drone.sdk.expose.module.remoter.data

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

/**
 * Every instance passes the same code 1031 to BaseMsg.
 */
data class CustomKeyInfo (val method: String,
                          val result: List<CusKey>,
                          val status: Int,
                          val id: Int) : BaseMsg(1031.toShort())
