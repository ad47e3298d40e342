/*
 * Response record pairing an action, status and message with the user's record details.
 */
package com.ixteto.drone.sdk.expose.activate.data

data class DataBean(
    val action: String,
    val status: String,
    val msg: String,
    val UserRecordsInfo: UserRecordInfo
)
