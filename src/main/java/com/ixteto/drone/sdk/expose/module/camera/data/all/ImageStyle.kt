/*
 * Groups five Int picture adjustments with a Style string; all are mutable and compared by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ImageStyle(
    var Brightness:Int,
    var Contrast:Int,
    var Hue:Int,
    var Saturation:Int,
    var Sharpness:Int,
    var Style:String
)
