/*
 * Mutable holder of integer ColdThred, HotThred and Enable values, all required.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrTempAlarm(
    var ColdThred: Int,
    var Enable: Int,
    var HotThred: Int
)
