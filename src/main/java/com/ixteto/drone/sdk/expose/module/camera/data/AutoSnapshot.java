/*
 * Mutable value object for the auto-snapshot setting, made of an int enable flag and an int
 * interval. equals, hashCode and toString all use both fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/**
 *
 * 自动抓拍
 * @property Enable  是否开启自动抓拍
 * @property Interval  自动抓拍时间间隔
 */
public class AutoSnapshot {
    /**
     * Enable is an int rather than a boolean, so any value can be stored, and nothing here gives
     * particular values a meaning.
     */
    private int Enable;
    private int Interval;

    public AutoSnapshot(int Enable, int Interval) {
        this.Enable = Enable;
        this.Interval = Interval;
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int Enable) {
        this.Enable = Enable;
    }

    public int getInterval() {
        return Interval;
    }

    public void setInterval(int Interval) {
        this.Interval = Interval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoSnapshot)) return false;
        AutoSnapshot that = (AutoSnapshot) o;
        return java.util.Objects.equals(Enable, that.Enable) && java.util.Objects.equals(Interval, that.Interval);
    }

    @Override
    public int hashCode() {
        // The hash is built from both mutable fields, so a setter call on an instance stored as a
        // hash key changes its bucket.
        return java.util.Objects.hash(Enable, Interval);
    }

    @Override
    public String toString() {
        return "AutoSnapshot(" + "Enable=" + Enable + ", " + "Interval=" + Interval + ")";
    }
}
