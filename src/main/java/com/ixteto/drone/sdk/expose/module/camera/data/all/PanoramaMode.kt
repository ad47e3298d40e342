/*
 * Mutable data class holding two Int fields, KeepPhoto and Type, without validation.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class PanoramaMode(
    var KeepPhoto: Int,
    var Type: Int
)
