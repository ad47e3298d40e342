/*
 * Holds camera and lens identity details: model, device type, firmware and lens versions,
 * manufacturer, protocol version and serial number.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class DeviceInformation(
    var DeviceModel: String,// 设备型号
    var DeviceType: String,// 设备 AOA VID PID
    var FirmwareVersion: String,// 相机固件版本
    var HardwareId: String,// 硬件Id
    var LensModel: String,// 镜头型号
    var LensSoftVersion: String,// 镜头软件版本
    var Manufacturer: String,// 设备厂家
    var ProtocolVersion: Int,// 协议版本
    var SerialNumber: String// 序列号
) {
    /**
     * Wraps each string field in single quotes, while ProtocolVersion, the only Int, stays
     * unquoted.
     */
    override fun toString(): String {
        return "DeviceInformation(DeviceModel='$DeviceModel', DeviceType='$DeviceType', FirmwareVersion='$FirmwareVersion', HardwareId='$HardwareId', LensModel='$LensModel', LensSoftVersion='$LensSoftVersion', Manufacturer='$Manufacturer', ProtocolVersion=$ProtocolVersion, SerialNumber='$SerialNumber')"
    }
}
