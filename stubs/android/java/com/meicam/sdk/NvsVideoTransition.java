// Stand-in for the Meishe video SDK (com.meicam.sdk): a transition between two clips of a video track. It
// keeps its package id and duration; it is not rendered and does not change the clips' timing.
package com.meicam.sdk;

public class NvsVideoTransition {
    private final String packageId;
    private long duration = 1000000L;

    NvsVideoTransition(String packageId) {
        this.packageId = packageId;
    }

    public String getVideoTransitionPackageId() {
        return packageId;
    }

    public void setVideoTransitionDuration(long duration, int mode) {
        this.duration = duration;
    }

    public long getVideoTransitionDuration() {
        return duration;
    }
}
