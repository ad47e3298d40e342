/*
 * Reply of type 0x110F; status starts at 0 and has a private setter.
 */
package com.ixteto.drone.sdk.expose.module.remoteid.data

import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

class RidDataBlockAck : BaseMsg(
    0x110F
) {
    /*int	status	//操作状态   BIT0:删除操作，0-成功，1-失败*/
    var status = 0
        private set

}
