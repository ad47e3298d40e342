package com.ixteto.drone.sdk.expose.module.gimbal.data

import com.google.gson.annotations.SerializedName

/**
 * Ack is kept as the raw device code; only 0 means success.
 */
data class GimbalCmdAckInfo(

    //0：成功
    //2：参数错误
    //3：未定义命令
    //4：不能执行
    //5：置未确认命令标志位失败
    @SerializedName("Ack") val ack: Int,

    //对应设置指令Data[0]下发时，Ack 成功，此处返回对应指令获取值
    @SerializedName("Data") val data: List<Int>,
)
