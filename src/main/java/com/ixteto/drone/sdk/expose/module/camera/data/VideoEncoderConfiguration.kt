package com.ixteto.drone.sdk.expose.module.camera.data

data class VideoEncoderConfiguration(
    var StreamId: Int,
    var Bitrate: Int,
    var BitrateType: String,
    var Encoding: String,
    var GovLength: Int,
    var Profile: String,
    var Quality: Int,
    var Resolution: String
) {
    /**
     * toString wraps the String fields in single quotes and prints the Int fields bare.
     */
    override fun toString(): String {
        return "VideoEncoderConfiguration(StreamId=$StreamId, Bitrate=$Bitrate, BitrateType='$BitrateType', Encoding='$Encoding', GovLength=$GovLength, Profile='$Profile', Quality=$Quality, Resolution='$Resolution')"
    }
}
