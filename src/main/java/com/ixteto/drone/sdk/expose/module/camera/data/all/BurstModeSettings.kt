/*
 * Mutable holder for the burst capture rate in photos per second.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class BurstModeSettings (
    var NumPhotosPerSecond: Int,
)
