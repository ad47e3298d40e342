/*
 * Groups twenty-two camera setting objects into one mutable data holder with no logic of its own;
 * every field is a non-null type, so a caller must supply all of them when building it.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

/**
 * Equality, hashing and copy() cover all 22 properties, and since each is a var, changing one
 * after using the object as a hash key changes its hash.
 */
data class CameraSecondSettings constructor(
    var DehazeSetting: DehazeSetting,
    var DeviceInformation: DeviceInformation,
    var GimbalLockState: GimbalLockState,
    var HistogramSettings: HistogramSettings,
    var ImageRoiSetting: ImageRoiSetting,
    var IrColor: IrColor,
    var IrEnhance: IrEnhance,
    var IrGain: IrGain,
    var IrImageMode: IrImageMode,
    var IrIsoTherm: IrIsoTherm,
    var IrNr: IrNr,
    var IrPosition: IrPosition,
    var IrTempAlarm: IrTempAlarm,
    var IrTempAttr: IrTempAttr,
    var IrTempEmit: IrTempEmit,
    var PanoramaMode: PanoramaMode,
    var RecordPacket: RecordPacket,
    var CameraGear: CameraGear,
    var WhiteBalance: WhiteBalance,
    var IsoMode: IsoMode,
    var IrisMode: IrisMode,
    var ShutterMode: ShutterMode
)
