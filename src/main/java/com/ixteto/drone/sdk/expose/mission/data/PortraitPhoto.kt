/*
 * Four immutable integer settings, zero by default except VisualAngle, which defaults to one.
 */
package com.ixteto.drone.sdk.expose.mission.data

data class PortraitPhoto(
    val PortraitType: Int = 0,
    val GoHome: Int = 0,
    val VisualAngle: Int = 1,
    val ShootingScale: Int = 0,
)
