/*
 * Lists the supported rotation and shutter options; rotation entries are typed Any, so callers
 * must check each one's type.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class VideoSourceConfigurationOptions(
        var SupportedRotations: List<Any>,
        var SupportedShutters: List<String>
)
