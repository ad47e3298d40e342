package com.ixteto.drone.sdk.expose.mission.data

import com.google.gson.annotations.SerializedName

/**
 * Time-lapse (motion delay) parameters: speeds in m/s and extra values by index (0 rotate enable,
 * 1 counter-clockwise, 2 total photo time, 4 camera action).
 */
class MotionDelayInfo {
    @SerializedName("MissionId")
    var missionId: Int = 0

    @SerializedName("TimelapseType")
    var timelapseType: Int = 0

    @SerializedName("HSpeed")
    var hSpeed: Float = 0f

    @SerializedName("VSpeed")
    var vSpeed: Float = 0f

    @SerializedName("Ext")
    var ext: IntArray = IntArray(8)

    override fun toString(): String {
        return "MissionId:$missionId TimelapseType:$timelapseType HSpeed:$hSpeed VSpeed:$vSpeed Ext:${ext.contentToString()}"
    }
}
