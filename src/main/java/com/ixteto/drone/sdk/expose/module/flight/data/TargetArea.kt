/*
 * Describes a target rectangle as four ratios, each 0 until set, shown by toString.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

class TargetArea {
    var xRatio: Float=0f
    var yRatio: Float=0f
    var widthRatio: Float=0f
    var heightRatio: Float=0f
    override fun toString(): String {
        return "TargetArea(xRatio=$xRatio, yRatio=$yRatio, widthRatio=$widthRatio, heightRatio=$heightRatio)"
    }

}
