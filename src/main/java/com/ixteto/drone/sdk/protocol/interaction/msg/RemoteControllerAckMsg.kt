/*
 * Reply carrying remote controller settings as a Result of data values, a length and a type.
 * result can only be assigned within the class, and status is fixed at -1.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

/*************************************************************************************************
 * 功能描述：遥控器回复配置参数消息
 *************************************************************************************************/
class RemoteControllerAckMsg : BaseMsg(MsgType.AU_BUTTON_SET_PARAS_RESP) {

    val status = -1

    var result: Result? = null
        private set

    class Result(
        val Data: Array<Int?>,
        val Length: Int,
        val Type: Int
    ) {

        override fun toString(): String {
            return "Result(Data=$Data, Length=$Length, Type=$Type)"
        }

    }
}
