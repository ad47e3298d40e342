/*
 * Mutable audio encoder settings: an encoding name plus integer bitrate and sample rate.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class AudioEncoderConfiguration (
    var Bitrate: Int,
    var Encoding: String,
    var SampleRate: Int
)
