/*
 * Holds a date-time string and an Int time zone, mutable and compared by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class SystemDateAndTime(
    var DateTime: String,
    var TimeZone: Int
)
