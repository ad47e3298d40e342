/*
 * Wraps a single mutable Color string in a data class compared by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ImageColor(
    var Color: String
)
