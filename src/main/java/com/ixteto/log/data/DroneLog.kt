/*
 * Pairs an SDK log record with its type items; the body properties are not part of data-class
 * equals or copy.
 */
package com.ixteto.log.data

import com.ixteto.drone.sdk.expose.module.log.data.LogFileRecord

data class DroneLog(
    val record: LogFileRecord,
    val log: MutableList<LogTypeBean>
) {
    var sn: String = ""
    var powerSeq: Int = 0
    var totalSize = 0L
    var time = 0L
    var qrCode: String? = null

    /**
     * Joins sn, time and powerSeq with underscores; for example, "A1", 100 and 2 give "A1_100_2".
     */
    val dbId: String get() = "${sn}_${time}_${powerSeq}"

}
