/*
 * Pairs a white-balance mode string with a colour temperature; toString quotes Mode.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class WhiteBalance(var ColorTemperature: Int, var Mode: String) {
    override fun toString(): String {
        return "WhiteBalance(ColorTemperature=$ColorTemperature, Mode='$Mode')"
    }
}
