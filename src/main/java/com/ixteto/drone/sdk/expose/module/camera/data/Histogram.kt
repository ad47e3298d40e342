/*
 * Mutable record of pixel counts per level, plus their total.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class Histogram(
    var PixelsPerLevel : List<Int>,
    var TotalPixels : Int,
)
