/*
 * Groups one component's log files with mutable state for selection, zipping, upload, power cycle,
 * flights and device identity.
 */
package com.ixteto.log.data

import com.ixteto.drone.sdk.expose.module.log.data.LogFlyTime
import com.ixteto.drone.sdk.expose.module.log.data.PeerSn
import java.io.File
import java.util.UUID

/**
 * The uuid is random per construction, but copy() keeps the existing one unless another is passed.
 */
data class LogTypeBean(val componentId: Int, val files: MutableList<LogFileWithStatus>, val uuid: String = UUID.randomUUID().toString()) {

    var time: Long = 0

    var total: Int = 0

    var seq: Int = 0

    var isSelect: Boolean = false

    /**
     * This stays null until a zip is assigned.
     */
    var zipFile: File? = null

    var isUpload: Boolean = false

    var powerOnTime: Long = 0

    var powerOffTime: Long = 0

    var powerSeq: Int = 0

    /**
     * Empty until set, whereas devName starts as null.
     */
    var localSn: String = ""

    var peerSn: List<PeerSn> = emptyList()

    var flyTime: List<LogFlyTime> = emptyList()

    var parentPath: String = ""

    var fileMD5: String = ""  //log额外信息

    var flyCount: Int = 0

    var totalPart: Int = 0

    var devName: String? = null
}
