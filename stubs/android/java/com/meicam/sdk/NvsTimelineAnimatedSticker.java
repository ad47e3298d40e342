// Stand-in for the Meishe video SDK (com.meicam.sdk): an animated sticker on the timeline, keeping what the
// code sets on it. Not drawn.
package com.meicam.sdk;

import android.graphics.PointF;

public class NvsTimelineAnimatedSticker extends NvsTimelineItem {
    static final float SIZE = 200f;

    private final String packageId;
    private final String customImagePath;
    private boolean horizontalFlip;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    NvsTimelineAnimatedSticker(long inPoint, long duration, String packageId, String customImagePath) {
        super(inPoint, duration);
        this.packageId = packageId;
        this.customImagePath = customImagePath;
    }

    public String getAnimatedStickerPackageId() {
        return packageId;
    }

    public String getCustomImagePath() {
        return customImagePath;
    }

    public float getScale() {
        return scaleX;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public PointF getTranslation() {
        return new PointF(translation.x, translation.y);
    }

    public void setTranslation(PointF point) {
        translation.set(point);
    }

    public boolean getHorizontalFlip() {
        return horizontalFlip;
    }

    public void setHorizontalFlip(boolean flip) {
        horizontalFlip = flip;
    }

    /** Whether the sticker's package brings a sound: the stand-in's packages bring none. */
    public boolean hasAudio() {
        return false;
    }

    public void setVolumeGain(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }

    @Override
    PointF baseSize() {
        return new PointF(SIZE, SIZE);
    }
}
