/*
 * Gson-mapped portrait photo settings; every field defaults to 0 except MissionId, which starts at
 * 0x64, and GoHome, which starts at 2.
 */
package com.ixteto.drone.sdk.protocol.interaction.data

import com.google.gson.annotations.SerializedName

class PortraitPhotoSetting {
    @SerializedName("PortraitType")
    var PortraitType = 0
    @SerializedName("ShootingScale")
    var ShootingScale = 0
    @SerializedName("VisualAngle")
    var VisualAngle = 0
    @SerializedName("MissionId")
    var MissionId = 0x64
    @SerializedName("GoHome")
    var GoHome = 2
}
