/*
 * Wraps one integer signal strength reading in a mutable data class.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class WiFiStatus(
        var SignalStrength: Int
)
