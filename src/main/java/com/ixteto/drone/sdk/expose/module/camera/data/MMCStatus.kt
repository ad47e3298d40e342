/*
 * Holds storage card status, space and remaining counts; SerializedName maps the capitalised JSON
 * keys onto the lower-case properties, and every field has a default.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import com.google.gson.annotations.SerializedName

data class MMCStatus(
	var CurrentRecordTime: Int = 0,
	@SerializedName("FreeSpace") var freeSpace: Long = 0,
	@SerializedName("MMCStatus") var mmcStatus: String = "",
	var RemainCaptureNum: Int = 0,
	var RemainRecordTime: Int = 0,
	@SerializedName("TotalSpace") var totalSpace: Long = 0,
) {
	/**
	 * Widens the Int sizes to Long and leaves the record times and capture count at zero.
	 */
	constructor(CardStatus: String, space: Int, totalSpace: Int) : this() {
		this.mmcStatus = CardStatus
		this.freeSpace = space.toLong()
		this.totalSpace = totalSpace.toLong()
	}

	override fun toString(): String {
		return "MMCStatus(CurrentRecordTime=$CurrentRecordTime, FreeSpace=$freeSpace, MMCStatus='$mmcStatus', RemainCaptureNum=$RemainCaptureNum, RemainRecordTime=$RemainRecordTime, TotalSpace=$totalSpace)"
	}
}
