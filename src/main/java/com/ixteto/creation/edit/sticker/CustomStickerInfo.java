package com.ixteto.creation.edit.sticker;

import com.ixteto.meishe.manager.api.Material;

/**
 * A sticker of the material list: the image it shows (imagePath), its package (targetImagePath) with the
 * package's licence, the id the package was installed under, and the material it came from.
 */
public class CustomStickerInfo {
    public String uuid;
    public String imagePath;
    public String targetImagePath;
    public String targetImageUrl;
    public String licPath;
    public String licUrl;
    public Material material;

    public void setLicPath(String licPath) {
        this.licPath = licPath;
    }
}
