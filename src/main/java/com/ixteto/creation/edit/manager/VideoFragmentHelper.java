/*
 * Wraps one VideoFragment and ties it to the timeline held by StreamManager. It forwards seek,
 * stop and play-time updates to the fragment, and keeps the last forwarded timestamp. Call init
 * before the fragment is attached, since it sets the fragment's arguments.
 */
package com.ixteto.creation.edit.manager;

import android.os.Bundle;

import com.ixteto.creation.edit.fragment.VideoFragment;

public class VideoFragmentHelper {
    private VideoFragment mVideoFragment;
    private long mVideoTrimIn = 0;
    private long mVideoTrimOut = 0;
    private long curTimeStamp = 0;

    public VideoFragment getVideoFragment() {
        return mVideoFragment;
    }

    public VideoFragmentHelper(VideoFragment fragment) {
        mVideoFragment = fragment;
    }

    public void init(Bundle bundle) {
        // Gives the fragment the current shared timeline and turns off autoplay, so playback waits
        // for an explicit seek.
        mVideoFragment.setTimeline(StreamManager.INSTANCE.getTimeline());
        mVideoFragment.setAutoPlay(false);
        mVideoFragment.setArguments(bundle);

    }

    public void initFragmentLoadCompliedListener() {
        // When the fragment finishes loading, it seeks to StreamManager's recorded position with
        // engine state 0.
        mVideoFragment.setFragmentLoadFinisedListener(() -> {
            mVideoFragment.seekTimeLine(StreamManager.INSTANCE.getCurrentTimeLinePosition(), 0);
        });
    }


    public void seekTimeLine(long position, int engineState) {
        mVideoFragment.seekTimeLine(position, engineState);
    }

    public long getDuration() {
        return mVideoTrimOut - mVideoTrimIn;
    }


    public void updateCurPlayTime(long stamp) {
        // Cached so getCurTimeStamp can answer without querying the fragment.
        curTimeStamp = stamp;
        mVideoFragment.updateCurPlayTime(stamp);
    }

    public void updateDuration() {
        mVideoFragment.updateTotalDurationText();

    }

    public long getCurTimeStamp() {
        return curTimeStamp;
    }

    public void stop() {
        mVideoFragment.stopEngine();
    }

    public void updateTimeLine() {
        // Updates the shared timeline first, then passes it to the fragment and reconnects the
        // live window, so the fragment shows the updated timeline.
        StreamManager.INSTANCE.updateTimeLine();
        mVideoFragment.setTimeline(StreamManager.INSTANCE.getTimeline());
        mVideoFragment.connectTimelineWithLiveWindow();
    }
}
