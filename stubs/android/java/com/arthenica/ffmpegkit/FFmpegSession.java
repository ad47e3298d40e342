/*
 * Stand-in for ffmpeg-kit's FFmpegSession: a run of the machine's ffmpeg.
 */
package com.arthenica.ffmpegkit;

public class FFmpegSession extends Session {
    FFmpegSession(String[] arguments) {
        super("ffmpeg", arguments);
    }
}
