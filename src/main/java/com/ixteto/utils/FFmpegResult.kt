/*
 * Outcome of an FFmpeg or FFprobe run; FFmpegTools fills output and id only on success.
 */
package com.ixteto.utils

data class FFmpegResult(val isSuccess: Boolean, val output: String? = null, val id: Long? = null)
