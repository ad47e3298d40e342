/*
 * Four mutable Int timelapse settings, compared and copied field by field.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class TimelapseModeSettings(
    var ComposeVideo: Int,
    var Duration: Int,
    var Interval: Int,
    var VideoFramerate: Int
)
