package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * Fields accept any Int; the listed values are not enforced here.
 */
data class TimelapseModeSettings(
        var ComposeVideo: Int,//0,1
        var Duration: Int,//2,4,6,8
        var Interval: Int,//2,4,6
        var VideoFramerate: Int// -1,0,1,2
)
