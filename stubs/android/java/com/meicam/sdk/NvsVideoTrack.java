// Stand-in for the Meishe video SDK (com.meicam.sdk): a video track, its clips played one after another
// from time 0, with transitions kept between neighbours.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsVideoTrack extends NvsTrack<NvsVideoClip> {
    /** Transitions by the clip they follow. */
    private final Map<NvsVideoClip, NvsVideoTransition> transitions = new HashMap<>();

    NvsVideoTrack(NvsTimeline timeline) {
        super(timeline);
    }

    @Override
    void layout() {
        long pos = 0;
        for (NvsVideoClip clip : clips) {
            clip.inPoint = pos;
            pos = clip.getOutPoint();
        }
        transitions.keySet().retainAll(clips);
    }

    /** Appends the whole file; null when it is no media. */
    public NvsVideoClip appendClip(String filePath) {
        return insertClip(filePath, -1, -1, clips.size());
    }

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        return insertClip(filePath, trimIn, trimOut, clips.size());
    }

    public NvsVideoClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        NvsAVFileInfo info = NvsAVFileInfo.probe(filePath);
        if (info == null || info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_AUDIO) return null;
        if (info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE && trimOut < 0) {
            trimIn = 0;
            trimOut = NvsClip.DEFAULT_IMAGE_DURATION;
        }
        int index = Math.max(0, Math.min(clipIndex, clips.size()));
        return add(index, new NvsVideoClip(filePath, info, trimIn, trimOut));
    }

    /** Sets the transition after clip srcClipIndex; an empty id removes it (and returns null). */
    public NvsVideoTransition setPackagedTransition(int srcClipIndex, String packageId) {
        NvsVideoClip clip = getClipByIndex(srcClipIndex);
        if (clip == null || srcClipIndex >= clips.size() - 1) return null;
        if (packageId == null || packageId.isEmpty()) {
            transitions.remove(clip);
            return null;
        }
        NvsVideoTransition transition = new NvsVideoTransition(packageId);
        transitions.put(clip, transition);
        return transition;
    }

    public NvsVideoTransition getTransitionBySourceClipIndex(int srcClipIndex) {
        NvsVideoClip clip = getClipByIndex(srcClipIndex);
        return clip == null ? null : transitions.get(clip);
    }
}
