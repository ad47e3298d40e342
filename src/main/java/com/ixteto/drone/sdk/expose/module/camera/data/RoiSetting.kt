/*
 * Pairs a RoiRegion list with a status string.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class RoiSetting(
    var RoiRegion: List<RoiRegion>,
    var Status: String
) {
    /**
     * Each list element prints through RoiRegion's own toString.
     */
    override fun toString(): String {
        return "RoiSetting(RoiRegion=$RoiRegion, Status='$Status')"
    }
}
