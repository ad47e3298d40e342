/*
 * Stand-in for ffmpeg-kit's FFprobeSession: a run of the machine's ffprobe.
 */
package com.arthenica.ffmpegkit;

public class FFprobeSession extends Session {
    FFprobeSession(String[] arguments) {
        super("ffprobe", arguments);
    }
}
