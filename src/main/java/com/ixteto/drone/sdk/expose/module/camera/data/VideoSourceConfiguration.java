/*
 * A mutable holder for four camera video-source settings: the constructor sets all four, each
 * getter and setter reads or replaces one field, and equals, hashCode and toString all cover the
 * same four fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/** Bean of the camera protocol; the field names are the JSON keys. */
public class VideoSourceConfiguration {
    /**
     * AntiFlicker and VideoStandard may be null; equals and hashCode handle that through Objects.
     */
    private String AntiFlicker;
    private int Enable3DNR;
    private int Rotation;
    private String VideoStandard;

    public VideoSourceConfiguration(String AntiFlicker, int Enable3DNR, int Rotation, String VideoStandard) {
        this.AntiFlicker = AntiFlicker;
        this.Enable3DNR = Enable3DNR;
        this.Rotation = Rotation;
        this.VideoStandard = VideoStandard;
    }

    public String getAntiFlicker() {
        return AntiFlicker;
    }

    public void setAntiFlicker(String AntiFlicker) {
        this.AntiFlicker = AntiFlicker;
    }

    public int getEnable3DNR() {
        return Enable3DNR;
    }

    public void setEnable3DNR(int Enable3DNR) {
        this.Enable3DNR = Enable3DNR;
    }

    public int getRotation() {
        return Rotation;
    }

    public void setRotation(int Rotation) {
        this.Rotation = Rotation;
    }

    public String getVideoStandard() {
        return VideoStandard;
    }

    public void setVideoStandard(String VideoStandard) {
        this.VideoStandard = VideoStandard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoSourceConfiguration)) return false;
        VideoSourceConfiguration that = (VideoSourceConfiguration) o;
        // The instanceof test lets a subclass instance compare equal to a plain one.
        // Objects.equals on the int fields boxes them but still compares by value.
        return java.util.Objects.equals(AntiFlicker, that.AntiFlicker) && java.util.Objects.equals(Enable3DNR, that.Enable3DNR) && java.util.Objects.equals(Rotation, that.Rotation) && java.util.Objects.equals(VideoStandard, that.VideoStandard);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike. A setter call changes the
        // hash, so don't mutate an instance while it is a HashMap key.
        return java.util.Objects.hash(AntiFlicker, Enable3DNR, Rotation, VideoStandard);
    }

    @Override
    public String toString() {
        return "VideoSourceConfiguration(" + "AntiFlicker=" + AntiFlicker + ", " + "Enable3DNR=" + Enable3DNR + ", " + "Rotation=" + Rotation + ", " + "VideoStandard=" + VideoStandard + ")";
    }
}
