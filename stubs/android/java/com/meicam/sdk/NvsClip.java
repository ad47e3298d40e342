// Stand-in for the Meishe video SDK (com.meicam.sdk): a clip of a track, a range [trimIn, trimOut) of a
// file (microseconds) laid at [inPoint, outPoint) on the timeline, played at a speed.
package com.meicam.sdk;

public class NvsClip {
    /** An image clip with no explicit range lasts this long. */
    static final long DEFAULT_IMAGE_DURATION = 4000000L;
    static final long MIN_DURATION = 40000L;

    NvsTrack<?> track;
    String filePath;
    long fileDuration;
    boolean image;
    boolean hasAudio;
    long trimIn;
    long trimOut;
    long inPoint;
    double speed = 1.0;
    float leftVolume = 1f;
    float rightVolume = 1f;

    NvsClip(String filePath, NvsAVFileInfo info, long trimIn, long trimOut) {
        setFile(filePath, info);
        this.trimIn = Math.max(0, trimIn);
        this.trimOut = trimOut < 0 ? fileDuration : Math.min(trimOut, fileDuration);
        if (this.trimOut <= this.trimIn) this.trimOut = Math.min(fileDuration, this.trimIn + MIN_DURATION);
    }

    private void setFile(String filePath, NvsAVFileInfo info) {
        this.filePath = filePath;
        image = info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE;
        hasAudio = info.getAudioStreamCount() > 0;
        // an image has no length of its own: any range can be taken from it
        fileDuration = image ? Long.MAX_VALUE / 4 : info.getDuration();
    }

    public String getFilePath() {
        return filePath;
    }

    /** Points the clip at another file, keeping its range; false when the file is no media. */
    public boolean changeFilePath(String path) {
        NvsAVFileInfo info = NvsAVFileInfo.probe(path);
        if (info == null) return false;
        setFile(path, info);
        trimOut = Math.min(trimOut, fileDuration);
        trimIn = Math.min(trimIn, Math.max(0, trimOut - MIN_DURATION));
        changed();
        return true;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + timelineLength();
    }

    /** The length on the timeline: the trimmed range played at the clip's speed. */
    long timelineLength() {
        return (long) ((trimOut - trimIn) / speed);
    }

    public int getIndex() {
        return track == null ? -1 : track.clips.indexOf(this);
    }

    /** Moves the start of the range; returns the trimIn that results. */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        trimIn = Math.max(0, Math.min(newTrimIn, trimOut - MIN_DURATION));
        changed();
        return trimIn;
    }

    /** Moves the end of the range; returns the trimOut that results. */
    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        trimOut = Math.min(fileDuration, Math.max(newTrimOut, trimIn + MIN_DURATION));
        changed();
        return trimOut;
    }

    /** Shifts the whole range by delta within the file. */
    public void moveTrimPoint(long delta) {
        long d = Math.max(-trimIn, Math.min(delta, fileDuration - trimOut));
        trimIn += d;
        trimOut += d;
        changed();
    }

    public double getSpeed() {
        return speed;
    }

    public void changeSpeed(double newSpeed, boolean keepAudioPitch) {
        if (newSpeed > 0) {
            speed = newSpeed;
            changed();
        }
    }

    public void changeSpeed(double newSpeed) {
        changeSpeed(newSpeed, true);
    }

    public void setVolumeGain(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }

    void changed() {
        if (track != null) track.layout();
    }
}
