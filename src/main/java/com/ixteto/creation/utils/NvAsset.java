package com.ixteto.creation.utils;

/**
 * An effect, sticker, transition or caption package known to the editor: its id (uuid, the id the engine
 * installed it under), name, the aspect ratios it suits (a mask of AspectRatio values, 0 for all), cover,
 * package file and licence.
 */
public class NvAsset {
    public String uuid;
    public String name;
    public int aspectRatio;
    public String coverUrl;
    public String fxFileName;
    public String localDirPath;
    private String licPath;
    private String materialPath;

    public String getLicPath() {
        return licPath;
    }

    public void setLicPath(String licPath) {
        this.licPath = licPath;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }
}
