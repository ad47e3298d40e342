/*
 * Holds the settings of a one-shot video movement as plain integers, with a readable toString.
 */
package com.ixteto.drone.sdk.expose.mission.data

/**
 * VideoType is val and fixed at construction, while every other field is var and may be changed
 * later; all default to 0, and the data-class equals, hashCode and copy use all eleven properties.
 */
data class OneShotVideo(
    val VideoType: Int = 0,
    var Cycles: Int = 0,
    var MoveDistance: Int = 0,
    var FarthestDistance: Int = 0,
    var MoveSpeed: Int = 0,
    var RotateSpeed: Int = 0,
    var MoveAngle: Int = 0,
    var StopAngle: Int = 0,
    var RotateDirection: Int = 0,
    var MoveDirection: Int = 0,
    var MoveType: Int = 0
) {

    /**
     * Replaces the generated data-class text with space-separated Name:value pairs and no class
     * name, e.g. "VideoType:0 Cycles:0 ... MoveType:0".
     */
    override fun toString(): String {
        return "VideoType:$VideoType " +
                "Cycles:$Cycles " +
                "MoveDistance:$MoveDistance " +
                "FarthestDistance:$FarthestDistance " +
                "MoveSpeed:$MoveSpeed " +
                "RotateSpeed:$RotateSpeed " +
                "MoveAngle:$MoveAngle " +
                "StopAngle:$StopAngle " +
                "RotateDirection:$RotateDirection " +
                "MoveDirection:$MoveDirection " +
                "MoveType:$MoveType"
    }
}
