/*
 * Lists the two video codecs, each carrying its name as a string.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 视频编码
 */
enum class EncodingEnum(val value: String) {
    H264("H264"),
    H265("H265")
}
