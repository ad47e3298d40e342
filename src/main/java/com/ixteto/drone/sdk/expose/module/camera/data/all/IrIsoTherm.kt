/*
 * Holds ColdThred, HotThred and Mode Ints; nothing checks how the two thresholds relate.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrIsoTherm(var ColdThred:Int,var HotThred:Int,var Mode:Int)
