/*
 * Holds Height, Width, X and Y as mutable Ints; the constructor takes Height first, then Width, X
 * and Y.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ImageRect(var Height:Int,var Width:Int,var X:Int,var Y:Int)
