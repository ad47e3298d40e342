package com.ixteto.creation.bean;

/**
 * The medium shown in the trim strip: its file, the length the slot takes (limit), where the slot starts in
 * it and its full length (microseconds).
 */
public class TailorClip {
    private final String filePath;
    private final long limit;
    private final long start;
    private final long duration;

    public TailorClip(String filePath, long limit, long start, long duration) {
        this.filePath = filePath;
        this.limit = limit;
        this.start = start;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getLimit() {
        return limit;
    }

    public long getStart() {
        return start;
    }

    public long getDuration() {
        return duration;
    }
}
