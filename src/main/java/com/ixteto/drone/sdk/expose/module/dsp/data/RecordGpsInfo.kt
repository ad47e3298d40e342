/*
 * Wraps a list of GpsInfo entries as one record payload.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

data class RecordGpsInfo(
        /** 详细的GPS信息 */
        val GpsInfo: List<GpsInfo>
)
