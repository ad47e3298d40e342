/*
 * Holds a dehaze status string and an integer strength as one mutable record compared by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class DehazeSetting(
    var Status: String,
    var Strength: Int,
)
