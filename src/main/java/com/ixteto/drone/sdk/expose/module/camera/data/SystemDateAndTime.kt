/*
 * Mutable date-time string and integer time zone, with a custom toString format.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class SystemDateAndTime(
        var DateTime: String,
        var TimeZone: Int //1~12
) {
    override fun toString(): String {
        return "SystemDateAndTime(DateTime='$DateTime', TimeZone=$TimeZone)"
    }
}
