/*
 * Wraps one mutable integer, Pattern; the constructor accepts any Int without checks.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class CameraPattern(
        var Pattern: Int
)
