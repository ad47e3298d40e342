/*
 * Mutable holder for how many photos an AEB capture takes at once.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class AEBModeSettings (
    var NumPhotosAtOnce: Int,
)
