/*
 * Stores one mission waypoint as integers: altitude, height, heading, latitude, longitude, camera
 * pitch, yaw and zoom, plus the path of the file recorded there. The equals and hashCode overrides
 * both walk all nine properties in the same order, so equal objects always hash alike.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class MissionRecordWaypoint(
    var Altitude: Int,//相对高度
    var CameraPitch: Int,//相机俯仰角度
    var CameraYaw: Int,//相机偏航角度
    var FilePath: String,//文件路径
    var Heading: Int,//偏航角度
    var Height: Int,//当前点高度
    var Latitude: Int,//纬度
    var Longitude: Int,//经度
    var Zoom: Int//相机倍率
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissionRecordWaypoint) return false

        if (Altitude != other.Altitude) return false
        if (CameraPitch != other.CameraPitch) return false
        if (CameraYaw != other.CameraYaw) return false
        // FilePath is a non-null String, so this is a plain content comparison with no null case.
        if (FilePath != other.FilePath) return false
        if (Heading != other.Heading) return false
        if (Height != other.Height) return false
        if (Latitude != other.Latitude) return false
        if (Longitude != other.Longitude) return false
        if (Zoom != other.Zoom) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from Altitude and folds in each later field as 31 * result + field, with Int
        // overflow wrapping silently. For example, Altitude 1 and CameraPitch 2 give 33 after this
        // step and the next.
        var result = Altitude
        result = 31 * result + CameraPitch
        result = 31 * result + CameraYaw
        // FilePath is the only object field here, and its string hash is mixed in at the same 31
        // step as the integers.
        result = 31 * result + FilePath.hashCode()
        result = 31 * result + Heading
        result = 31 * result + Height
        result = 31 * result + Latitude
        result = 31 * result + Longitude
        result = 31 * result + Zoom
        return result
    }

    override fun toString(): String {
        return "MissionRecordWaypoint(Altitude=$Altitude, CameraPitch=$CameraPitch, CameraYaw=$CameraYaw, FilePath=$FilePath, Heading=$Heading, Height=$Height, Latitude=$Latitude, Longitude=$Longitude, Zoom=$Zoom)"
    }

}
