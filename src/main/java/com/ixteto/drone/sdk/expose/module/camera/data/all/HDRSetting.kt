/*
 * Wraps a single mutable Status string in a data class compared by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class HDRSetting(
    var Status: String
)
