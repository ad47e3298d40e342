/*
 * Groups nested AutoSnapshot, LoopRecordSettings and SlowMotionRecordSettings objects with integer
 * audio and subtitle values and a string file format.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class RecordingSettings(
    var AutoSnapshot: AutoSnapshot,
    var EnableAudio: Int,
    var EnableSubtitle: Int,
    var FileFormat: String,
    var LoopRecordSettings: LoopRecordSettings,
    var SlowMotionRecordSettings: SlowMotionRecordSettings
)
