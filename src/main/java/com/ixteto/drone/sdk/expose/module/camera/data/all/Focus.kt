/*
 * Groups the focus mode, object distance, two integer assist fields and a nested AFMeter value
 * into one mutable record.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class Focus(
    var AFAssistFocusEnable: Int,
    var AFMeter: AFMeter,
    var MFAssistFocusEnable: Int,
    var Mode: String,
    var ObjectDistance: Int
)
