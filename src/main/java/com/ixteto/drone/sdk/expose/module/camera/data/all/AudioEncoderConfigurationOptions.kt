/*
 * Groups bitrate and sample-rate limits with the names of supported encodings.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class AudioEncoderConfigurationOptions (
    var BitrateLimit: BitrateLimit,
    var SampleRateLimit: SampleRateLimit,
    var SupportedEncodings: List<String>
)
