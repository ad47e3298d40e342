package com.ixteto.creation.bean;

/**
 * A clip to lay on a track: a file ("video" or "image"), its length and the range [trimIn, trimOut) taken
 * from it (microseconds).
 */
public class MeicamVideoClip {
    private final String filePath;
    private final String type;
    private final long duration;
    private long trimIn;
    private long trimOut;

    public MeicamVideoClip(String filePath, String type, long duration) {
        this.filePath = filePath;
        this.type = type;
        this.duration = duration;
        this.trimOut = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }
}
