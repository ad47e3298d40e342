// Stand-in for the Meishe video SDK (com.meicam.sdk): an audio track, each clip at its own timeline point.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack<NvsAudioClip> {

    NvsAudioTrack(NvsTimeline timeline) {
        super(timeline);
    }

    @Override
    void layout() {
        clips.sort((a, b) -> Long.compare(a.inPoint, b.inPoint));
    }

    /** Adds the range [trimIn, trimOut) of a file at inPoint; null when it holds no sound. */
    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        NvsAVFileInfo info = NvsAVFileInfo.probe(filePath);
        if (info == null || info.getAudioStreamCount() == 0) return null;
        NvsAudioClip clip = new NvsAudioClip(filePath, info, trimIn, trimOut);
        clip.inPoint = Math.max(0, inPoint);
        return add(clips.size(), clip);
    }

    public NvsAudioClip appendClip(String filePath) {
        return addClip(filePath, getDuration(), 0, -1);
    }
}
