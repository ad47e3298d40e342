/*
 * Plain holder of a file path and a range within that file, with no check that trimIn is below
 * trimOut.
 */
package com.ixteto.creation.edit.data;

/**
 * A range [trimIn, trimOut) of a file (microseconds) to convert.
 */
public class RecordClip {
    private String filePath;
    /**
     * Both ends start at 0, so a range that was never set is empty.
     */
    private long trimIn;
    private long trimOut;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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
