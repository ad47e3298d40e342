/*
 * Holds two integer values, Enable and Level, as one mutable data record.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class DIS constructor(
    var Enable: Int,
    var Level: Int
)
