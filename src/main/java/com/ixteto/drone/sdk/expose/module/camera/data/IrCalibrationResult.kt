/*
 * Mutable holder of an integer CalibrationResult and four Manuel-prefixed integer fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrCalibrationResult(
    var CalibrationResult: Int,
    var ManuelH: Int,
    var ManuelW: Int,
    var ManuelX: Int,
    var ManuelY: Int
)
