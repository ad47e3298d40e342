/*
 * Stand-in for ffmpeg-kit's FFmpegKit (retired upstream and not served): runs the machine's
 * ffmpeg program (Debian package ffmpeg) and waits for it.
 */
package com.arthenica.ffmpegkit;

public class FFmpegKit {

    public static FFmpegSession execute(String command) {
        return new FFmpegSession(Session.parseArguments(command));
    }

    public static FFmpegSession executeWithArguments(String[] arguments) {
        return new FFmpegSession(arguments);
    }

    public static void executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        new Thread(() -> callback.apply(execute(command)), "ffmpeg-kit").start();
    }

    public static void cancel() {
        for (Process process : Session.RUNNING.values()) {
            process.destroy();
        }
    }

    public static void cancel(long sessionId) {
        Process process = Session.RUNNING.get(sessionId);
        if (process != null) {
            process.destroy();
        }
    }
}
