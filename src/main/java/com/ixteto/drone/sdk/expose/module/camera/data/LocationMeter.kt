/*
 * Holds a mutable pair of integer X and Y values.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class LocationMeter(var X:Int,var Y:Int)
