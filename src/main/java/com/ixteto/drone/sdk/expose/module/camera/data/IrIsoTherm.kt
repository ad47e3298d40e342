/*
 * Mutable holder of integer ColdThred, HotThred and Mode, all required.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrIsoTherm(
    var ColdThred: Int,
    var HotThred: Int,
    var Mode: Int
)
