/*
 * Bundles the recording options: a nested AutoSnapshot, the int fields EnableAudio and
 * EnableSubtitle, a FileFormat string, and nested loop and slow-motion recording settings. It is a
 * plain mutable holder with no checks. equals, hashCode and toString walk all six fields and hand
 * off to the nested objects for their parts.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/** Bean of the camera protocol; the field names are the JSON keys. */
public class RecordingSettings {
    /**
     * This field has the same name as its type, so inside this class the bare name in an
     * expression means the field, not the class.
     */
    private AutoSnapshot AutoSnapshot;
    /**
     * EnableAudio and EnableSubtitle are ints rather than booleans, and any int is stored without
     * being checked or mapped.
     */
    private int EnableAudio;
    private int EnableSubtitle;
    private String FileFormat;
    private LoopRecordSettings LoopRecordSettings;
    private SlowMotionRecordSettings SlowMotionRecordSettings;

    /**
     * Nested objects are stored by reference, so a later change to the passed AutoSnapshot, such
     * as setInterval, also changes this object's equality and hash.
     */
    public RecordingSettings(AutoSnapshot AutoSnapshot, int EnableAudio, int EnableSubtitle, String FileFormat, LoopRecordSettings LoopRecordSettings, SlowMotionRecordSettings SlowMotionRecordSettings) {
        this.AutoSnapshot = AutoSnapshot;
        this.EnableAudio = EnableAudio;
        this.EnableSubtitle = EnableSubtitle;
        this.FileFormat = FileFormat;
        this.LoopRecordSettings = LoopRecordSettings;
        this.SlowMotionRecordSettings = SlowMotionRecordSettings;
    }

    public AutoSnapshot getAutoSnapshot() {
        return AutoSnapshot;
    }

    public void setAutoSnapshot(AutoSnapshot AutoSnapshot) {
        this.AutoSnapshot = AutoSnapshot;
    }

    public int getEnableAudio() {
        return EnableAudio;
    }

    public void setEnableAudio(int EnableAudio) {
        this.EnableAudio = EnableAudio;
    }

    public int getEnableSubtitle() {
        return EnableSubtitle;
    }

    public void setEnableSubtitle(int EnableSubtitle) {
        this.EnableSubtitle = EnableSubtitle;
    }

    public String getFileFormat() {
        return FileFormat;
    }

    public void setFileFormat(String FileFormat) {
        this.FileFormat = FileFormat;
    }

    public LoopRecordSettings getLoopRecordSettings() {
        return LoopRecordSettings;
    }

    public void setLoopRecordSettings(LoopRecordSettings LoopRecordSettings) {
        this.LoopRecordSettings = LoopRecordSettings;
    }

    public SlowMotionRecordSettings getSlowMotionRecordSettings() {
        return SlowMotionRecordSettings;
    }

    public void setSlowMotionRecordSettings(SlowMotionRecordSettings SlowMotionRecordSettings) {
        this.SlowMotionRecordSettings = SlowMotionRecordSettings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecordingSettings)) return false;
        RecordingSettings that = (RecordingSettings) o;
        // All six fields must match. The nested AutoSnapshot matches only when both its Enable and
        // Interval match, and a null nested field matches only null.
        return java.util.Objects.equals(AutoSnapshot, that.AutoSnapshot) && java.util.Objects.equals(EnableAudio, that.EnableAudio) && java.util.Objects.equals(EnableSubtitle, that.EnableSubtitle) && java.util.Objects.equals(FileFormat, that.FileFormat) && java.util.Objects.equals(LoopRecordSettings, that.LoopRecordSettings) && java.util.Objects.equals(SlowMotionRecordSettings, that.SlowMotionRecordSettings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(AutoSnapshot, EnableAudio, EnableSubtitle, FileFormat, LoopRecordSettings, SlowMotionRecordSettings);
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, for example
        // AutoSnapshot=AutoSnapshot(Enable=1, Interval=5), and null values print as null.
        return "RecordingSettings(" + "AutoSnapshot=" + AutoSnapshot + ", " + "EnableAudio=" + EnableAudio + ", " + "EnableSubtitle=" + EnableSubtitle + ", " + "FileFormat=" + FileFormat + ", " + "LoopRecordSettings=" + LoopRecordSettings + ", " + "SlowMotionRecordSettings=" + SlowMotionRecordSettings + ")";
    }
}
