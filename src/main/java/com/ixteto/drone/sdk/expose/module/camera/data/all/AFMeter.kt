/*
 * Pairs a meter mode string with a list of SpotArea entries.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class AFMeter (
    var Mode: String,
    var SpotArea: List<SpotArea>
)
