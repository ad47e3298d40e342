// Stand-in for the Meishe video SDK (com.meicam.sdk): a clip of an audio track, with fades.
package com.meicam.sdk;

public class NvsAudioClip extends NvsClip {
    private long fadeInDuration;
    private long fadeOutDuration;

    NvsAudioClip(String filePath, NvsAVFileInfo info, long trimIn, long trimOut) {
        super(filePath, info, trimIn, trimOut);
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(long duration) {
        fadeInDuration = Math.max(0, duration);
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(long duration) {
        fadeOutDuration = Math.max(0, duration);
    }
}
