/*
 * Builds FFmpeg argument strings that put a raw H.264 or H.265 video stream into an MP4, with or
 * without a separate audio file, copying the video without re-encoding.
 */
package com.ixteto.drone.sdk.expose.module.util

object FFmpegUtils {

    fun getVideoToMp4WithAudioH264(video: String, audio: String, mp4: String): String {
        // All streams of input 0 come first, followed by the audio of input 1. The first audio
        // output is copied, the second is encoded to AAC, and the input rate is forced to 30 fps.
        return "-copyts -err_detect ignore_err -r 30 -i $video -i $audio -map 0 -map 1:a -c:v copy -c:a:0 copy -c:a:1 aac $mp4"
    }

    fun getVideoToMp4WithoutAudioH264(video: String, mp4: String): String {
        return "-r 30 -i $video -pix_fmt yuv420p -vcodec copy -f mp4 $mp4"
    }

    fun getVideoToMp4WithAudioH265(video: String, audio: String, mp4: String): String {
        return "-copyts -err_detect ignore_err -r 30 -i $video -i $audio -map 0 -map 1:a -c:v copy -c:a:0 copy -c:a:1 aac -shortest -absf aac_adtstoasc $mp4"
    }

    fun getVideoToMp4WithoutAudioH265(video: String, frame: Int, mp4: String): String {
        return "-r $frame -i $video -vcodec copy -x265-params crf=28  $mp4"
    }
}
