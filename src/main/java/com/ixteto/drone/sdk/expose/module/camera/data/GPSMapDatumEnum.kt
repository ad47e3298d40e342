/*
 * Two map datums, each carrying the numeric code 84 or 2000. No lookup by value is provided.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class GPSMapDatumEnum(val value: Int) {
    WGS(84),
    CGCS(2000)
}
