/*
 * Pairs a main camera's number and ImageRect with a sub camera's number, ImageRect, enable flag
 * and position.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class ScreenDisplayParams(
    var MainCameraNo: Int,
    var MainImageRect: ImageRect,
    var SubCameraNo: Int,
    var SubEnable: Int,
    var SubImageRect: ImageRect,
    var SubPosition: Int
)
