/*
 * Stand-in for ffmpeg-kit's completion callback of an asynchronous ffmpeg run.
 */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
