/*
 * Mutable pair of playback framerate and resolution, compared by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class SlowMotionRecordSettings(
    var PlaybackFramerate: Int,
    var Resolution: String
)
