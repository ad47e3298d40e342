/*
 * Holds five mutable integer audio settings covering microphone, speaker and tones.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class AudioSourceConfiguration (
    var CaptureTone: Int,
    var EnableSpeaker: Int,
    var MicVolume: Int,
    var RecordTone: Int,
    var SpeakerVolume: Int
)
