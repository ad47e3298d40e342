package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * 空中信号绑定状态信息
 */
data class AirRemoteBindingIntInfo(
        /** 飞机角色 0x00: 普通设备, 0x01: master, 0x02: slaver*/

        val Role: Int,
        /** 绑定设备类型 0x00: General device, 0x01: Relay Machine*/
        var DeviceType: Int
)
