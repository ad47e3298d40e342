/*
 * Mutable pair of Int fields X and Y; equality compares both.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class SpotArea(
    var X: Int,
    var Y: Int
)
