/*
 * Mutable focus-settings record in which every field has a default. An empty constructor gives
 * Mode "AF" with zero distance and zero assist flags.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class FocusInfo(
    var AFAssistFocusEnable : Int? = 0,
    var AFMeter : AFMeter? = null,
    var MFSpotArea : MFSpotArea? = null,
    var MFAssistFocusEnable : Int? = 0,
    var Mode : String? = "AF",
    var ObjectDistance : Int? = 0,
) {
    /**
     * Overrides the generated toString so Mode prints in quotes. AFMeter and MFSpotArea print
     * through their own toString.
     */
    override fun toString(): String {
        return "FocusInfo(AFAssistFocusEnable=$AFAssistFocusEnable, AFMeter=$AFMeter, MFSpotArea=$MFSpotArea, MFAssistFocusEnable=$MFAssistFocusEnable, Mode='$Mode', ObjectDistance=$ObjectDistance)"
    }
}
