/*
 * Mutable data class holding Int X and Y values; no range is checked on either.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class LocationMeter(
    var X: Int,
    var Y: Int
)
