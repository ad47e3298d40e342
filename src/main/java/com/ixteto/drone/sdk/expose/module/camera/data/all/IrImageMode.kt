/*
 * The constructor takes Contrast, ImageMode and Lum in that order, all as mutable Ints.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrImageMode(var Contrast:Int,var ImageMode:Int,var Lum:Int)
