/*
 * Same single-field shape as IrisMode, except that Mode here is a String, not an Int.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IsoMode(
    var Mode: String
)
