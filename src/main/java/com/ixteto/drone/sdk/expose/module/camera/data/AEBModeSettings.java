/*
 * Mutable value object for AEB photo mode that holds one int, the number of photos per shot.
 * Equality, hash and text form all derive from that single field.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/**
 *
 * AEB拍照模式相关参数
 * @property NumPhotosAtOnce  一次拍摄数量
 */
public class AEBModeSettings {
    private int NumPhotosAtOnce;

    /**
     * No range is checked, so a zero or negative count is stored as given.
     */
    public AEBModeSettings(int NumPhotosAtOnce) {
        this.NumPhotosAtOnce = NumPhotosAtOnce;
    }

    public int getNumPhotosAtOnce() {
        return NumPhotosAtOnce;
    }

    public void setNumPhotosAtOnce(int NumPhotosAtOnce) {
        this.NumPhotosAtOnce = NumPhotosAtOnce;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AEBModeSettings)) return false;
        AEBModeSettings that = (AEBModeSettings) o;
        // Both sides autobox to Integer, so this gives the same result as a plain == on the two
        // ints.
        return java.util.Objects.equals(NumPhotosAtOnce, that.NumPhotosAtOnce);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(NumPhotosAtOnce);
    }

    @Override
    public String toString() {
        return "AEBModeSettings(" + "NumPhotosAtOnce=" + NumPhotosAtOnce + ")";
    }
}
