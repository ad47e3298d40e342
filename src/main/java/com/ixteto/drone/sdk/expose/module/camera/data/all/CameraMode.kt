/*
 * Wraps one mutable string, Mode, with data class equality and copy.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class CameraMode(
        var Mode: String
)
