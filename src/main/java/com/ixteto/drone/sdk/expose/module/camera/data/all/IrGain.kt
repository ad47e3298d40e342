/*
 * Wraps a single mutable Gain Int; no bounds are enforced here.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrGain(var Gain:Int)
