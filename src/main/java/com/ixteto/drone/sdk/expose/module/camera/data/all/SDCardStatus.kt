/*
 * Pairs a card status string with integer free and total space, remaining capture count and
 * several record times.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class SDCardStatus(
    var CardStatus: String,
    var CurrentRecordTime: Int,
    var FreeSpace: Int,
    var RemainCaptureNum: Int,
    var RemainRecordTime: Int,
    var TotalRecordedTime: Int,
    var TotalSpace: Int
)
