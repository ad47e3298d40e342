/*
 * Mutable holder of one Int MaxRecordTime; any Int is accepted, including zero or negative.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class LoopRecordSettings(
    var MaxRecordTime: Int

)
