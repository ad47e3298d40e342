/*
 * Groups device identity fields into one mutable data class; every field is a string except the
 * integer ProtocolVersion.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class DeviceInformation(
    var DeviceModel: String,
    var DeviceType: String,
    var FirmwareVersion: String,
    var HardwareId: String,
    var LensModel: String,
    var LensSoftVersion: String,
    var Manufacturer: String,
    var ProtocolVersion: Int,
    var SerialNumber: String
)
