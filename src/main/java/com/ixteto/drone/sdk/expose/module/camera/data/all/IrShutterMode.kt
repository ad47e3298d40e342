/*
 * Wraps a single mutable Mode Int; no allowed values are checked here.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrShutterMode(var Mode:Int)
