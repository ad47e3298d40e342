/*
 * Mutable value holder for video source settings; being a data class, it supplies equality, copy
 * and toString.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class VideoSourceConfiguration(
        var AntiFlicker: String,
        var ApertureValue: Int,
        var Enable3DNR: Int,
        var FocalLength: Double,
        var Rotation: Int,
        var VideoStandard: String
)
