/*
 * Seven mutable encoder parameters; the generated equals, hashCode and copy use all seven fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class VideoEncoderConfiguration(
    var Bitrate: Int,
    var BitrateType: String,
    var Encoding: String,
    var GovLength: Int,
    var Profile: String,
    var Quality: Int,
    var Resolution: String
)
