/*
 * Mutable data class grouping four Double Region values with a String TempMode and Double TouchX
 * and TouchY values.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrTempAttr(
    var RegionH: Double,
    var RegionW: Double,
    var RegionX: Double,
    var RegionY: Double,
    var TempMode: String,
    var TouchX: Double,
    var TouchY: Double
)
