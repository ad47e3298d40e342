package com.ixteto.drone.sdk.expose.module.camera.data

data class VideoSourceConfiguration(
    var AntiFlicker: String,
    var Enable3DNR: Int,
    var Rotation: Int,
    var VideoStandard: String
) {
    /**
     * toString single-quotes the String fields; the Int fields are printed bare.
     */
    override fun toString(): String {
        return "VideoSourceConfiguration(AntiFlicker='$AntiFlicker', Enable3DNR=$Enable3DNR, Rotation=$Rotation, VideoStandard='$VideoStandard')"
    }
}
