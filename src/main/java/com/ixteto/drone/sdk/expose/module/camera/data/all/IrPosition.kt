/*
 * Holds DeltaX and DeltaY as mutable Ints; equality and hashCode use both.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrPosition(var DeltaX:Int,var DeltaY:Int)
