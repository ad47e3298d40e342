/*
 * Mutable holder of integer Contrast, ImageMode and Lum, all required.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrImageMode(
    var Contrast: Int,
    var ImageMode: Int,
    var Lum: Int
)
