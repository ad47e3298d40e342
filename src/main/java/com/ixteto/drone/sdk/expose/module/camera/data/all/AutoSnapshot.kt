/*
 * Stores an integer enable flag and a snapshot interval, both mutable.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class AutoSnapshot (
    var Enable: Int,
    var Interval: Int
)
