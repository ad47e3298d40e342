// Stand-in for the Meishe video SDK (com.meicam.sdk): a track of a timeline, holding its clips in order.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public abstract class NvsTrack<C extends NvsClip> {
    final List<C> clips = new ArrayList<>();
    final NvsTimeline timeline;

    NvsTrack(NvsTimeline timeline) {
        this.timeline = timeline;
    }

    /** Lays the clips out again after one of them changed. */
    abstract void layout();

    C add(int index, C clip) {
        clip.track = this;
        clips.add(index, clip);
        layout();
        return clip;
    }

    public int getClipCount() {
        return clips.size();
    }

    public C getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    /** The clip that plays at pos, or null. */
    public C getClipByTimelinePosition(long pos) {
        for (C clip : clips) {
            if (pos >= clip.getInPoint() && pos < clip.getOutPoint()) return clip;
        }
        return null;
    }

    public boolean removeClip(int index, boolean keepSpace) {
        if (index < 0 || index >= clips.size()) return false;
        clips.remove(index).track = null;
        layout();
        return true;
    }

    public boolean removeAllClips() {
        for (C clip : clips) clip.track = null;
        clips.clear();
        layout();
        return true;
    }

    public long getDuration() {
        long end = 0;
        for (C clip : clips) end = Math.max(end, clip.getOutPoint());
        return end;
    }
}
