/*
 * Mutable holder for one Int Mode, with generated equals, hashCode and copy.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrisMode(
    var Mode: Int
)
