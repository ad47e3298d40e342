/*
 * Mutable pair of a playback frame rate and a resolution string, with the resolution quoted by
 * toString.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class SlowMotionRecordSettings(
        var PlaybackFramerate: Int,
        var Resolution: String
) {
    override fun toString(): String {
        return "SlowMotionRecordSettings(PlaybackFramerate=$PlaybackFramerate, Resolution='$Resolution')"
    }
}
