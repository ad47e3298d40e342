/*
 * Holds single-shot settings: delay seconds, an Int HDR flag, and the gimbal rolling direction and
 * step.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class SingleModeSettings(
    var DelaySeconds: Int,
    var EnableHDR: Int,
    var GimbalRollingDirection: String,
    var GimbalRollingStep: Int
) {
    /**
     * Same layout as the generated data-class text except that the direction string is wrapped in
     * quotes.
     */
    override fun toString(): String {
        return "SingleModeSettings(DelaySeconds=$DelaySeconds, EnableHDR=$EnableHDR, GimbalRollingDirection='$GimbalRollingDirection', GimbalRollingStep=$GimbalRollingStep)"
    }
}
