/*
 * Links an integer camera number and position to an ImageRect, all mutable.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ScreenDisplay(
    var CameraNo: Int,
    var ImageRect: ImageRect,
    var Position: Int
)
