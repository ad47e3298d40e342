/*
 * Pairs a work mode with four mutable states, each starting as UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class WorkModeInfo(
    val workMode: WorkModeEnum,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore these four states.
     */
    var shutterState = ModeState.UNKNOWN
    var apertureState = ModeState.UNKNOWN
    var evState = ModeState.UNKNOWN
    var isoState = ModeState.UNKNOWN
}
