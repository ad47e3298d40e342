package com.ixteto.drone.sdk.libbase.common.dsp

/**
 * The device type a DSP factory reset addresses: the DSP's own device type enum.
 */
typealias DeviceType = com.ixteto.drone.sdk.expose.module.dsp.data.DeviceTypeEnum
