/*
 * Describes a rectangle by X, Y, width and height, along with priority, strength and a status
 * string.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class RoiRegion(
    var Priority: Int,
    var RectHeight: Int,
    var RectWidth: Int,
    var RectX: Int,
    var RectY: Int,
    var Status: String,
    var Strength: Int
)
