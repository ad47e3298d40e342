/*
 * Holds upper and lower bitrate bounds as two mutable Ints.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class BitrateLimit (
    var Max: Int,
    var Min: Int
)
