package com.ixteto.drone.sdk.expose.module.camera.data

data class RecordingSettings(
    var AutoSnapshot: AutoSnapshot,
    var EnableAudio: Int,
    var EnableSubtitle: Int,
    var FileFormat: String,
    var LoopRecordSettings: LoopRecordSettings,
    var SlowMotionRecordSettings: SlowMotionRecordSettings
) {
    /**
     * Replaces the generated toString, so a new constructor property prints only if added here.
     * String values show in single quotes.
     */
    override fun toString(): String {
        return "RecordingSettings(AutoSnapshot=$AutoSnapshot, EnableAudio=$EnableAudio, EnableSubtitle=$EnableSubtitle, FileFormat='$FileFormat', LoopRecordSettings=$LoopRecordSettings, SlowMotionRecordSettings=$SlowMotionRecordSettings)"
    }
}
