package com.ixteto.creation.bean;

import com.ixteto.creation.utils.NvAsset;

/**
 * An entry of the credits list: a caption package (null for "none") and how it is shown.
 */
public class AssetItem {
    private NvAsset asset;
    private int assetMode;

    public NvAsset getAsset() {
        return asset;
    }

    public void setAsset(NvAsset asset) {
        this.asset = asset;
    }

    public int getAssetMode() {
        return assetMode;
    }

    public void setAssetMode(int assetMode) {
        this.assetMode = assetMode;
    }
}
