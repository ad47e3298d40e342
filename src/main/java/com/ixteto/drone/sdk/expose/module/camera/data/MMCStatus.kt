package com.ixteto.drone.sdk.expose.module.camera.data

data class MMCStatus(
	var CurrentRecordTime: Int = 0,
	var FreeSpace: Long = 0,
	var MMCStatus: String = "",
	var RemainCaptureNum: Int = 0,
	var RemainRecordTime: Int = 0,
	var TotalSpace: Long = 0,
) {
	/**
	 * Only card status and space are set; record times and remaining captures stay 0.
	 */
	constructor(CardStatus: String, space: Long, totalSpace: Long) : this() {
		this.MMCStatus = CardStatus
		this.FreeSpace = space
		this.TotalSpace = totalSpace
	}

	/**
	 * Quotes MMCStatus so an empty status prints as ''.
	 */
	override fun toString(): String {
		return "MMCStatus(CurrentRecordTime=$CurrentRecordTime, FreeSpace=$FreeSpace, MMCStatus='$MMCStatus', RemainCaptureNum=$RemainCaptureNum, RemainRecordTime=$RemainRecordTime, TotalSpace=$TotalSpace)"
	}
}
