/*
 * Holds four mutable settings: delay, HDR, gimbal rolling direction and step.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class SingleModeSettings(
    var DelaySeconds: Int,
    var EnableHDR: Int,
    var GimbalRollingDirection: String,
    var GimbalRollingStep: Int
)
