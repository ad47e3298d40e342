package com.ixteto.album.browse.beautify;

/**
 * Edit state shared by the beautify steps: the filter last chosen (none at first).
 */
public class TimelineData {
    private static final TimelineData INSTANCE = new TimelineData();
    private VideoClipFxInfo videoClipFxData;

    public static TimelineData instance() {
        return INSTANCE;
    }

    public VideoClipFxInfo getVideoClipFxData() {
        return videoClipFxData;
    }

    public void setVideoClipFxData(VideoClipFxInfo videoClipFxData) {
        this.videoClipFxData = videoClipFxData;
    }
}
