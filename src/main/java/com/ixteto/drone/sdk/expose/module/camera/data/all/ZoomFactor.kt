/*
 * Wraps one integer zoom value in a mutable data class.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ZoomFactor(
        var ZoomValue: Int
)
