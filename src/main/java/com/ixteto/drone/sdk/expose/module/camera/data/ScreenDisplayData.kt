/*
 * Wraps a mutable list of ScreenDisplay entries in one property.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class ScreenDisplayData(
    var ScreenDisplay: MutableList<ScreenDisplay>
)
