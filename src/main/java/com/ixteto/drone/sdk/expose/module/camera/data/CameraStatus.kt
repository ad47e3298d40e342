package com.ixteto.drone.sdk.expose.module.camera.data

import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum

data class CameraStatus (
    var ApertureValue: Float,
    var AverageTemp: Int,
    var BatteryLevel: Int,
    var CameraType: String,
    var CenterTemp: Int,
    var ColdTemp: Int,
    var ColdX: Double,
    var ColdY: Double,
    var CurrentMode: String,
    var CurrentRecordTime: Int,
    var DisplayMode: String,
    var ExposureValue: Float,
    var FocalLength: Double,
    var FovH: Int,
    var FovV: Int,
    var FreeSpace: Int,
    var HotTemp: Int,
    var HotX: Double,
    var HotY: Double,
    var ISOValue: Int,
    var IdentifyCode: String,
    var LensModel: String,
    var MMCFreeSpace: Int,
    var MMCStatus: String,
    var MMCTotalSpace: Int,
    var PhotoIntervalMin: Int,
    var PivState: String,
    var PixelSize: Double,
    var PrevPhotoTakingMode: String,
    var PrevRecordMode: String,
    var RemainCaptureNum: Int,
    var RemainRecordTime: Int,
    var SDCardStatus: String,
    var ScreenDisplay: List<ScreenDisplay>,
    var ShutterSpeed: String,
    var StorageType: String,
    var SystemStatus: String,
    var Temperature: Int,
    var TotalSpace: Int,
    var TouchTemp: Int,
    var WiFiSignalStrength: Int,
    var ZoomValue: Int,
    var Pattern: Int,
    var ColorTemp: Int?
){
    /**
     * Only LitePlus camera types report an aperture.
     */
    fun hasAperture() : Boolean {
        return CameraTypeEnum.isLitePlus(CameraType)
    }

    fun cameraIsPro(): Boolean {
        // Null ColorTemp becomes 0xFF.inv(), whose bits 8-15 are set, so a missing value counts as
        // pro; otherwise any set mode or manual-flag bit, or a non-zero exposure, does.
        return ExposureValue != 0f || (ColorTemp ?: 0xFF.inv()) and 0xFF00 != 0
    }

    // ColorTemp is a bit field: bits 0-7 white balance value (in steps of 100),
    // bits 8-12 white balance mode, bits 13-15 manual flags for ISO, aperture and shutter.
    fun isoAuto() = (ColorTemp ?: 0) shr 13 and 0x01 == 0
    fun apertureAuto() = (ColorTemp ?: 0) shr 14 and 0x01 == 0
    fun shutterAuto() = (ColorTemp ?: 0) shr 15 and 0x01 == 0
    /**
     * Null reads as 0, so all three report auto. Example: 0x0234 gives mode 2 and value 0x34 = 52,
     * so 5200.
     */
    fun whiteBalanceValue() = (((ColorTemp ?: 0) and 0xFF) * 100)
    fun whiteBalanceMode() = ((ColorTemp ?: 0) shr 8) and 0x1F
}
