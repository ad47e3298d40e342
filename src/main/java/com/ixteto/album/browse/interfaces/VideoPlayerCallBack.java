/*
 * Callback contract through which a video player reports preparation, playback state, progress,
 * buffering and the end of playback, with a nested listener for error codes.
 */
package com.ixteto.album.browse.interfaces;

public interface VideoPlayerCallBack {
    void onPrepared();

    void onDuration(String duration);

    void onProgress(int currPos, long totalPos);

    void onPause();

    void onPlaying();

    void onFinish();

    void onBufferProgress(int bufferPercent);

    void onStatePreparing();

    void onStatePreparingPlaying();

    interface OnVideoPlayerErrorListener{
        void onError(int code, int extra);
    }
}
