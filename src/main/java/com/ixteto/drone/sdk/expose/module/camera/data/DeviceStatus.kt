/*
 * Holds the SD card and sensor statuses as raw integers.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class DeviceStatus(
    var SdcardStatus: Int,
    var SensorStatus: Int
)
