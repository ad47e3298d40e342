package com.ixteto.drone.sdk.expose.module.camera.data

data class SDCardStatus(
    var CardStatus: String = "",
    var CurrentRecordTime: Int = 0,
    var FreeSpace: Long = 0,
    var RemainCaptureNum: Int = 0,
    var RemainRecordTime: Int = 0,
    var TotalSpace: Long = 0
) {
    /**
     * Only card status and the two space figures are set here; record time, capture count and
     * remaining time stay 0.
     */
    constructor(CardStatus: String, FreeSpace: Long, TotalSpace: Long) : this() {
        this.CardStatus = CardStatus
        this.FreeSpace = FreeSpace
        this.TotalSpace = TotalSpace
    }

    override fun toString(): String {
        return "SDCardStatus(CardStatus='$CardStatus', CurrentRecordTime=$CurrentRecordTime, FreeSpace=$FreeSpace, RemainCaptureNum=$RemainCaptureNum, RemainRecordTime=$RemainRecordTime, TotalSpace=$TotalSpace)"
    }
}
