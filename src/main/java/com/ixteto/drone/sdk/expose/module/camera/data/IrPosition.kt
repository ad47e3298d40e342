/*
 * Mutable holder of integer DeltaX and DeltaY offsets, both required.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrPosition(
    var DeltaX: Int,
    var DeltaY: Int
)
