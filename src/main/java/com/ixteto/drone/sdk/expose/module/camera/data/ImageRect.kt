/*
 * Mutable rectangle given by position X, Y and size Width by Height.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class ImageRect(
    var Height: Int,
    var Width: Int,
    var X: Int,
    var Y: Int
)
