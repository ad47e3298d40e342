package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * Every field is a plain string or int; nothing here checks values against the modes, states or
 * ranges listed.
 */
data class SystemStatus(
        var BatteryLevel: Int,//0~255
        var CameraType: String, // AltairDeputyCamera, PanCamera  ,副相机， 主相机
        var CurrentMode: String, //NoneMode,  PhotoMode,  RecordMode,  TimelapseMode,    AntiShakeVideoMode,
        // NightScenePhotoMode,NightSceneRecordMode,SportsVideoMode, SlowMotionRecordMode
        var DisplayMode: String, // OriginalMode, DisplayFromWest, DisplayFromEast, DisplayFromSouth, DisplayFromNorth
        var PivState: String, //  UnavailableState,AvailableState,TransportState,TrackingFlyMode,TrackingVideoMode
        var PrevPhotoTakingMode: String, // like CurrentMode
        var PrevRecordMode: String,    // like CurrentMode
        var SystemStatus: String, //SystemNormal,  SystemHot
        var Temperature: Int //0~99
) {
    /**
     * The property has the same name as the class, so this. makes it plain that the property is
     * printed.
     */
    override fun toString(): String {
        return "SystemStatus(BatteryLevel=$BatteryLevel, CameraType='$CameraType', CurrentMode='$CurrentMode', " +
                "DisplayMode='$DisplayMode', PivState='$PivState', PrevPhotoTakingMode='$PrevPhotoTakingMode', " +
                "PrevRecordMode='$PrevRecordMode', SystemStatus='${this.SystemStatus}', Temperature=$Temperature)"
    }
}
