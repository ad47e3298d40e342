/*
 * Mutable holder of six required integers: Angle, Zoom and four Manuel-prefixed fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrManuelCalibration(
    var Angle: Int,
    var ManuelH: Int,
    var ManuelW: Int,
    var ManuelX: Int,
    var ManuelY: Int,
    var Zoom: Int
)
