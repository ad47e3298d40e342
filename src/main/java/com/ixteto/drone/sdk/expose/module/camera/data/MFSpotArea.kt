/*
 * Holds a mutable pair of integer X and Y coordinates.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class MFSpotArea(var X:Int,var Y:Int)
