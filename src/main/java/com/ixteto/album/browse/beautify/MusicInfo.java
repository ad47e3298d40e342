/*
 * Plain mutable holder for one piece of background music. BeautifyManager.buildTimelineMusic reads
 * its file path, in point and trim range to place it on the timeline's audio track. The other
 * fields are only stored and returned here.
 */
package com.ixteto.album.browse.beautify;

/**
 * Background music of the beautify timeline: the file, where it sits on the timeline (in/out
 * points) and which part of it plays (trim), all in microseconds; the original values are kept
 * beside the current ones.
 */
public class MusicInfo {
    private String title;
    private String artist;
    /**
     * Stored only; nothing here checks it against the trim range.
     */
    private long duration;
    /**
     * A null path makes buildTimelineMusic skip this piece.
     */
    private String filePath;
    private String imagePath;
    /**
     * Where the piece starts on the timeline. With trimIn 2_000_000 and trimOut 12_000_000, it
     * plays the file from 2 s to 12 s starting at this point, 10 s in all.
     */
    private long inPoint;
    /**
     * Not read by buildTimelineMusic; the played length there comes only from the trim range.
     */
    private long outPoint;
    /**
     * No method here copies between the current and original values; callers keep them in step.
     */
    private long originalInPoint;
    private long originalOutPoint;
    private long trimIn;
    private long trimOut;
    private long originalTrimIn;
    private long originalTrimOut;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public long getOriginalInPoint() {
        return originalInPoint;
    }

    public void setOriginalInPoint(long originalInPoint) {
        this.originalInPoint = originalInPoint;
    }

    public long getOriginalOutPoint() {
        return originalOutPoint;
    }

    public void setOriginalOutPoint(long originalOutPoint) {
        this.originalOutPoint = originalOutPoint;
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

    public long getOriginalTrimIn() {
        return originalTrimIn;
    }

    public void setOriginalTrimIn(long originalTrimIn) {
        this.originalTrimIn = originalTrimIn;
    }

    public long getOriginalTrimOut() {
        return originalTrimOut;
    }

    public void setOriginalTrimOut(long originalTrimOut) {
        this.originalTrimOut = originalTrimOut;
    }
}

