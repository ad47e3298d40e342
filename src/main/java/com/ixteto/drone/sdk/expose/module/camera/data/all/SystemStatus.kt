/*
 * Groups five mutable status readings; equals and copy cover all five.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class SystemStatus(
    var BatteryLevel: Int,
    var CurrentMode: String,
    var DisplayMode: String,
    var SystemStatus: String,
    var Temperature: Int
)
