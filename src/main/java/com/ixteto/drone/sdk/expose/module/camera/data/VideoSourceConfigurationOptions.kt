/*
 * Holds the rotation values and shutter strings a video source offers.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class VideoSourceConfigurationOptions(
    var SupportedRotations: List<Int>,
    var SupportedShuttesr: List<String>
)
