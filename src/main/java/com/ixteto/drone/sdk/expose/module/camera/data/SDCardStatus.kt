/*
 * Holds SD card state for Gson, where cardStatus, freeSpace and totalSpace map to capitalized JSON
 * keys through SerializedName and the other fields use their own names; every field defaults to
 * empty or zero.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import com.google.gson.annotations.SerializedName

data class SDCardStatus(
    @SerializedName("CardStatus") var cardStatus: String = "",
    var CurrentRecordTime: Int = 0,
    @SerializedName("FreeSpace") var freeSpace: Long = 0,
    var RemainCaptureNum: Int = 0,
    var RemainRecordTime: Int = 0,
    @SerializedName("TotalSpace") var totalSpace: Long = 0
) {
    /**
     * Widens the Int space values to Long and leaves the three time and count fields at zero.
     */
    constructor(CardStatus: String, FreeSpace: Int, TotalSpace: Int) : this() {
        this.cardStatus = CardStatus
        this.freeSpace = FreeSpace.toLong()
        this.totalSpace = TotalSpace.toLong()
    }

    override fun toString(): String {
        return "SDCardStatus(CardStatus='$cardStatus', CurrentRecordTime=$CurrentRecordTime, FreeSpace=$freeSpace, RemainCaptureNum=$RemainCaptureNum, RemainRecordTime=$RemainRecordTime, TotalSpace=$totalSpace)"
    }
}
