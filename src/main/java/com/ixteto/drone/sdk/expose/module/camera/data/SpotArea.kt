/*
 * Mutable integer X and Y pair with data-class equality and copying.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class SpotArea(
    var X: Int,
    var Y: Int
)
