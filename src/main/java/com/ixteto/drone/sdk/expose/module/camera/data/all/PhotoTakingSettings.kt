/*
 * Combines four nested settings objects with String PicType and Resolution; the generated copy is
 * shallow, so a copy shares the same nested instances as the original.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class PhotoTakingSettings(
    var AEBModeSettings: AEBModeSettings,
    var BurstModeSettings: BurstModeSettings,
    var PicType: String,
    var Resolution: String,
    var SingleModeSettings: SingleModeSettings,
    var TimelapseModeSettings: TimelapseModeSettings
)
