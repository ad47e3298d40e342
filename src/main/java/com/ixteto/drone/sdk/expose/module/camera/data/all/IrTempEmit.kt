/*
 * Mutable data class holding a single Int Emit, compared by value through the generated equals.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrTempEmit(
    var Emit: Int
)
