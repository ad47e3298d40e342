/*
 * Holds the WiFi band, factory mode, password and SSID in mutable fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class WiFiConfiguration(
        var Band: Int,
        var FactoryMode: Int,
        var Password: String,
        var SSID: String
)
