package com.ixteto.album.browse.beautify;

/**
 * The filter put over the beautify timeline: a packaged effect (its uuid) at an intensity 0..1.
 */
public class VideoClipFxInfo {
    public static final int FXMODE_BUILTIN = 0;
    public static final int FXMODE_PACKAGE = 1;

    private int fxMode = FXMODE_BUILTIN;
    private String fxId;
    private float fxIntensity = 1f;

    public int getFxMode() {
        return fxMode;
    }

    public void setFxMode(int fxMode) {
        this.fxMode = fxMode;
    }

    public String getFxId() {
        return fxId;
    }

    public void setFxId(String fxId) {
        this.fxId = fxId;
    }

    public float getFxIntensity() {
        return fxIntensity;
    }

    public void setFxIntensity(float fxIntensity) {
        this.fxIntensity = fxIntensity;
    }
}
