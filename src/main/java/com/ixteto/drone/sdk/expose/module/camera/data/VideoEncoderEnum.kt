/*
 * Pairs each encoder label with its Android MediaFormat MIME type, so a label string can be turned
 * into the codec type.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

import android.media.MediaFormat

enum class VideoEncoderEnum(val value: String, val mediaType: String) {
    /**
     * h.265
     */
    H265("H265", MediaFormat.MIMETYPE_VIDEO_HEVC),

    /**
     * h.264
     */
    H264("H264", MediaFormat.MIMETYPE_VIDEO_AVC);

    companion object {
        /**
         * Exact, case-sensitive match on value; any unknown label falls back to H265.
         */
        fun find(value: String): VideoEncoderEnum {
            for (vee in values()) {
                if (vee.value == value) {
                    return vee
                }
            }
            return H265
        }
    }
}
