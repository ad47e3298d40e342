package com.ixteto.drone.sdk.expose.module.gimbal.data

/**
 * Holds one parameter list per gear: smooth, normal and sport.
 */
data class AllGearParam(
    var Gear: Int,
    var SmoothParam: List<Int>,
    var NormalParam: List<Int>,
    var SportParam: List<Int>
)
