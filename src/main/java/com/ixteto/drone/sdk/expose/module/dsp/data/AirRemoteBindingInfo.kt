package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * 空中信号绑定设置
 */
data class AirRemoteBindingInfo(
        val Role: AircraftRole,
        var DeviceType: DeviceTypeEnum
)
