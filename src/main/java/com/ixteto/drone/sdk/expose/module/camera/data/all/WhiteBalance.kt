/*
 * Holds a white balance mode name and its colour temperature value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class WhiteBalance(
        var ColorTemperature: Int,
        var Mode: String
)
