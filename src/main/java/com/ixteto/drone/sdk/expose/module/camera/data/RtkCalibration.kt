/*
 * Keeps nine mutable values, all typed as strings rather than numbers, so any parsing falls to the
 * code reading them.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class RtkCalibration(
    var FocalLength1: String,
    var FocalLength2: String,
    var PointX: String,
    var PointY: String,
    var R1: String,
    var R2: String,
    var R3: String,
    var T1: String,
    var T2: String
) {
    /**
     * Every value prints inside single quotes.
     */
    override fun toString(): String {
        return "RtkCalibration(FocalLength1='$FocalLength1', FocalLength2='$FocalLength2', PointX='$PointX', PointY='$PointY', R1='$R1', R2='$R2', R3='$R3', T1='$T1', T2='$T2')"
    }
}
