/*
 * Mutable holder for a mission file's name, size, type code and MD5 sum, all defaulting to null or
 * zero.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

class MissionFileInfo {

    var filename: String? = null
    var filesize: Long = 0
    var filetype: Int = 0
    var md5sum: String? = null

    override fun toString(): String {
        // Null name or checksum appears as the text null in this output.
        return "MissionFileInfo[filename:" + filename + ",filesize:" + filesize + ",filetype:" + filetype + ",md5:" + md5sum + "]"
    }
}
