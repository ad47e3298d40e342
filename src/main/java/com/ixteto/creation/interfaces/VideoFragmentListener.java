/*
 * Callbacks to the screen hosting the preview: taps switching between normal and full screen, then
 * playback ending, stopping, moving and engine state changes.
 */
package com.ixteto.creation.interfaces;

import com.meicam.sdk.NvsTimeline;

/**
 * What the editor's preview tells its screen.
 */
public interface VideoFragmentListener {
    void clickNormalScreen();

    void clickFullScreen();

    void playBackEOF(NvsTimeline timeline);

    void playStopped(NvsTimeline timeline);

    void playbackTimelinePosition(NvsTimeline timeline, long timeStamp);

    void streamingEngineStateChanged(int state);
}
