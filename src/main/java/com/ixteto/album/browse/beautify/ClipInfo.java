package com.ixteto.album.browse.beautify;

/**
 * One video laid on the beautify timeline: the file played and the original it came from.
 */
public class ClipInfo {
    private String filePath;
    private String originPath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }
}
