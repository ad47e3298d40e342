/*
 * Carries the shutter value as a String, so no numeric range applies here.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ShutterSpeed(
    var Shutter: String
)
