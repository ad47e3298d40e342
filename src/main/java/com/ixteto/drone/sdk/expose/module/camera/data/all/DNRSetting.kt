/*
 * Pairs an Enable integer with a Level integer; neither value's range is checked here.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class DNRSetting constructor(
    var Enable: Int,
    var Level: Int
)
