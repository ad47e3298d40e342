/*
 * Callbacks through which a camera settings dialog reports each chosen capture setting to its
 * host.
 */
package com.ixteto.autelsky.main.dialog.selfie

interface DialogDataChange {
    fun updateImageResolution(resolution: String)
    fun updateImageFormat(format: String)
    fun updateVideoResolution(resolution: String, fps: Int)
    fun updateVideoFormat(format: String)
    fun updateVideoEncode(code: String)
}
