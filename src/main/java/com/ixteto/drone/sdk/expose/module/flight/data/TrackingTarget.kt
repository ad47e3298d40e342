/*
 * Holds a target box as four float ratios and a type code; VisualSetting.Builder.setTrackArea
 * packs all five.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

class TrackingTarget {

    var xRatio = 0.0f
    var yRatio = 0.0f
    var widthRatio = 0.0f
    var heightRatio = 0.0f
    var targetType = 0

    override fun toString(): String {
        return "xRatio:$xRatio yRatio:$yRatio widthRatio:$widthRatio heightRatio:$heightRatio"
    }

}
