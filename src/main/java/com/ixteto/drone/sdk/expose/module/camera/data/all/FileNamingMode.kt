/*
 * Wraps a single mutable Mode string in a data class compared by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class FileNamingMode(
    var Mode: String
)
