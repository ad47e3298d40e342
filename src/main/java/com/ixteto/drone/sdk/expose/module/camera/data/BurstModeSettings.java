/*
 * Mutable value object for burst photo mode that holds one int, the number of photos per second.
 * Equality, hash and text form derive from that single field.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/**
 *
 * Burst拍照模式参数
 * @property NumPhotosPerSecond  连拍张数/s
 */
public class BurstModeSettings {
    /**
     * The value is stored as given, and nothing keeps it positive.
     */
    private int NumPhotosPerSecond;

    public BurstModeSettings(int NumPhotosPerSecond) {
        this.NumPhotosPerSecond = NumPhotosPerSecond;
    }

    public int getNumPhotosPerSecond() {
        return NumPhotosPerSecond;
    }

    public void setNumPhotosPerSecond(int NumPhotosPerSecond) {
        this.NumPhotosPerSecond = NumPhotosPerSecond;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BurstModeSettings)) return false;
        BurstModeSettings that = (BurstModeSettings) o;
        return java.util.Objects.equals(NumPhotosPerSecond, that.NumPhotosPerSecond);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the int in a one-element array, so the result is 31 plus the value.
        // For example, 5 gives 36.
        return java.util.Objects.hash(NumPhotosPerSecond);
    }

    @Override
    public String toString() {
        return "BurstModeSettings(" + "NumPhotosPerSecond=" + NumPhotosPerSecond + ")";
    }
}
