/*
 * Mutable record for one camera file. It holds the path, index, resolution, duration, coding type
 * and an integer file type.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class FileInfo(
    var coding_type: String?,
    var index: Int,
    var path: String,
    var resolution: String?,
    var duration: Int,
    var file_type: Int,
)
