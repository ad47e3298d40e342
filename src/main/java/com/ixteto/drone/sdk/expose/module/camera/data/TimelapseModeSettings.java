/*
 * Mutable value object for time-lapse shooting that holds four ints named ComposeVideo, Duration,
 * Interval and VideoFramerate. equals, hashCode and toString use all four fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/**
 * Fields accept any Int; the listed values are not enforced here.
 */
public class TimelapseModeSettings {
    private int ComposeVideo;
    private int Duration;
    private int Interval;
    private int VideoFramerate;

    /**
     * The order is ComposeVideo, Duration, Interval, VideoFramerate, and all four are ints, so
     * swapped arguments still compile.
     */
    public TimelapseModeSettings(int ComposeVideo, int Duration, int Interval, int VideoFramerate) {
        this.ComposeVideo = ComposeVideo;
        this.Duration = Duration;
        this.Interval = Interval;
        this.VideoFramerate = VideoFramerate;
    }

    public int getComposeVideo() {
        return ComposeVideo;
    }

    public void setComposeVideo(int ComposeVideo) {
        this.ComposeVideo = ComposeVideo;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public int getInterval() {
        return Interval;
    }

    public void setInterval(int Interval) {
        this.Interval = Interval;
    }

    public int getVideoFramerate() {
        return VideoFramerate;
    }

    public void setVideoFramerate(int VideoFramerate) {
        this.VideoFramerate = VideoFramerate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimelapseModeSettings)) return false;
        TimelapseModeSettings that = (TimelapseModeSettings) o;
        // All four fields must match. For example, Interval 2 against Interval 3 alone makes two
        // instances unequal.
        return java.util.Objects.equals(ComposeVideo, that.ComposeVideo) && java.util.Objects.equals(Duration, that.Duration) && java.util.Objects.equals(Interval, that.Interval) && java.util.Objects.equals(VideoFramerate, that.VideoFramerate);
    }

    @Override
    public int hashCode() {
        // The hash is order-sensitive because Objects.hash weights each position by a power of 31,
        // so swapping the Duration and Interval values usually changes it.
        return java.util.Objects.hash(ComposeVideo, Duration, Interval, VideoFramerate);
    }

    @Override
    public String toString() {
        return "TimelapseModeSettings(" + "ComposeVideo=" + ComposeVideo + ", " + "Duration=" + Duration + ", " + "Interval=" + Interval + ", " + "VideoFramerate=" + VideoFramerate + ")";
    }
}
