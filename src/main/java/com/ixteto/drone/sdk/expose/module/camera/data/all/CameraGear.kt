/*
 * Wraps one mutable string, Gear, with data class equality and copy.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class CameraGear(
        var Gear: String
)
