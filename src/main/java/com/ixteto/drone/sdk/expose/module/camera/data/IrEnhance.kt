/*
 * Mutable holder of an integer Enable value and an integer Strength.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrEnhance(
    var Enable: Int,
    var Strength: Int
)
