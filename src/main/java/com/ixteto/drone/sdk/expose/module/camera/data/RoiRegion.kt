/*
 * Carries seven mutable values; equality and hashing use all seven, so changing one after storing
 * it in a hash set breaks lookup.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class RoiRegion(
    var Priority: Int,
    var RectHeight: Int,
    var RectWidth: Int,
    var RectX: Int,
    var RectY: Int,
    var Status: String,
    var Strength: Int
) {
    /**
     * Only Status is wrapped in quotes.
     */
    override fun toString(): String {
        return "RoiRegion(Priority=$Priority, RectHeight=$RectHeight, RectWidth=$RectWidth, RectX=$RectX, RectY=$RectY, Status='$Status', Strength=$Strength)"
    }
}
