/*
 * Holds one screen-display entry: camera number, Int enable flag, ImageRect and position.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class ScreenDisplay(
    var CameraNo: Int,
    var Enable: Int,
    var ImageRect: ImageRect,
    var Position: Int
)
