package com.ixteto.creation.utils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

/**
 * Holds the timeline of the template screens and drives the engine on it.
 */
public class EditorController {
    private static final EditorController sInstance = new EditorController();

    private NvsTimeline nvsTimeline;

    public static EditorController getInstance() {
        return sInstance;
    }

    private NvsStreamingContext context() {
        return NvsStreamingContext.getInstance();
    }

    public NvsTimeline newTimeline(NvsVideoResolution resolution) {
        return TimelineUtil.newTimeline(resolution);
    }

    public NvsTimeline getNvsTimeline() {
        return nvsTimeline;
    }

    public void setNvsTimeline(NvsTimeline timeline) {
        nvsTimeline = timeline;
    }

    public NvsVideoClip getVideoClipByIndex(int trackIndex, int clipIndex) {
        NvsVideoTrack track = nvsTimeline == null ? null : nvsTimeline.getVideoTrackByIndex(trackIndex);
        return track == null ? null : track.getClipByIndex(clipIndex);
    }

    public void seekTimeline(long timestamp) {
        context().seekTimeline(nvsTimeline, timestamp, 1, 0);
    }

    /** Seeks again to where the playhead is, showing the timeline's current state. */
    public void seekTimeline() {
        seekTimeline(nowTime());
    }

    public boolean isPlaying() {
        return context().getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
    }

    public long nowTime() {
        return context().getTimelineCurrentPosition(nvsTimeline);
    }

    public long lengthToDuration(int length, double pixelPerMicrosecond) {
        return (long) Math.floor(length / pixelPerMicrosecond + 0.5);
    }

    public int durationToLength(long duration, double pixelPerMicrosecond) {
        return (int) Math.floor(duration * pixelPerMicrosecond + 0.5);
    }

    /** The length of a media file in microseconds, 0 when it can't be read. */
    public long getVideoDuration(String path) {
        NvsAVFileInfo info = context().getAVFileInfo(path);
        return info == null ? 0 : info.getDuration();
    }

    /** Ends the export screen's use of the engine: its playback stops. */
    public void destroyAuxiliaryStreamingContext() {
        context().stop();
    }
}
