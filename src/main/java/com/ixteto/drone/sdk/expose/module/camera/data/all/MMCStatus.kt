/*
 * Mutable data class grouping six Int space and time fields with an MMCStatus String; nothing here
 * checks how those fields relate to each other.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class MMCStatus(
    var CurrentRecordTime: Int,
    var FreeSpace: Int,
    var MMCStatus: String,
    var RemainCaptureNum: Int,
    var RemainRecordTime: Int,
    var TotalRecordedTime: Int,
    var TotalSpace: Int
)
