/*
 * The fields are private, with getters and no setters or constructor, so they are set only
 * reflectively, for example by a JSON parser. Their names therefore form part of the data format.
 */
package com.ixteto.creation.bean;

/**
 * One template entry of a theme list as a server lists it, with its display name in English and in Chinese;
 * TemplateUtils turns it into a Template.
 */
public class BaseDataBean {
    private String coverUrl;
    private String displayName;
    private String displayNamezhCN;
    private String description;
    private long duration;
    private String id;
    private String packageUrl;
    private int costQuota;
    private String previewVideoUrl;
    private String infoUrl;
    private int shotsNumber;
    private String supportedAspectRatio;
    /**
     * Unlike supportedAspectRatio, which is text, this one is a number.
     */
    private int defaultAspectRatio;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The name differs from displayName only by its suffix; renaming it would stop the Chinese
     * name from being filled.
     */
    public String getDisplayNamezhCN() {
        return displayNamezhCN;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public int getCostQuota() {
        return costQuota;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public int getShotsNumber() {
        return shotsNumber;
    }

    public String getSupportedAspectRatio() {
        return supportedAspectRatio;
    }

    public int getDefaultAspectRatio() {
        return defaultAspectRatio;
    }
}
