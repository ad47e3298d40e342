/*
 * Stand-in for ffmpeg-kit's FFprobeKit: runs the machine's ffprobe program (Debian package ffmpeg).
 */
package com.arthenica.ffmpegkit;

public class FFprobeKit {

    public static FFprobeSession execute(String command) {
        return new FFprobeSession(Session.parseArguments(command));
    }
}
