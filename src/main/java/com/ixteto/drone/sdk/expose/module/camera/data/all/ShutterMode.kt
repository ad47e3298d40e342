/*
 * Wraps a single mutable integer mode value in a data class.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ShutterMode(
    var Mode: Int
)
