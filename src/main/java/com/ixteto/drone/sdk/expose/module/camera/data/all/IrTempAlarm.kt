/*
 * Takes ColdThred, Enable and HotThred in that order; nothing checks how the thresholds relate.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrTempAlarm(var ColdThred:Int,var Enable:Int,var HotThred:Int)
