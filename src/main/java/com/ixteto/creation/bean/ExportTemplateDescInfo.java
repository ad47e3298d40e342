package com.ixteto.creation.bean;

/**
 * A template's description file: its length (ms), description and aspect ratio name.
 */
public class ExportTemplateDescInfo {
    private long duration;
    private String description;
    private String supportedAspectRatio;

    public long getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getSupportedAspectRatio() {
        return supportedAspectRatio;
    }
}
