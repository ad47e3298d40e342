package com.ixteto.creation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Installs the template and bundled packages with the engine and lists them by the editor's asset type
 * (2 filter, 4 sticker, 5 transition, 16 compound caption).
 */
public class NvAssetManager {
    public static final int ASSET_FILTER = 2;
    public static final int ASSET_ANIMATED_STICKER = 4;
    public static final int ASSET_VIDEO_TRANSITION = 5;
    public static final int ASSET_COMPOUND_CAPTION = 16;

    private static NvAssetManager sInstance;

    private final Context context;
    /** Installed packages of each type, by id. */
    private final Map<Integer, Map<String, NvAsset>> assets = new LinkedHashMap<>();

    private NvAssetManager(Context context) {
        this.context = context;
    }

    public static synchronized NvAssetManager init(Context context) {
        if (sInstance == null) {
            sInstance = new NvAssetManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static NvAssetManager sharedInstance() {
        return sInstance;
    }

    /** The engine's package type for an asset type, or -1. */
    private static int packageType(int assetType) {
        switch (assetType) {
            case ASSET_FILTER:
                return 0;
            case ASSET_ANIMATED_STICKER:
                return 3;
            case ASSET_VIDEO_TRANSITION:
                return 1;
            case ASSET_COMPOUND_CAPTION:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Installs a package file with its licence; returns the id it was installed under, or null when the engine
     * refused it.
     */
    public String installAssetPackage(String path, String licPath, int assetType, boolean isUpgrade) {
        int type = packageType(assetType);
        if (type < 0 || TextUtils.isEmpty(path)) return null;
        StringBuilder id = new StringBuilder();
        int result = NvsStreamingContext.getInstance().getAssetPackageManager().installAssetPackage(path, licPath, type, true, id);
        // 0: installed, 2: already installed
        if (result != 0 && result != 2) return null;
        NvAsset asset = new NvAsset();
        asset.uuid = id.toString();
        asset.name = asset.uuid;
        asset.fxFileName = new File(path).getName();
        asset.localDirPath = path;
        asset.setLicPath(licPath);
        asset.setMaterialPath(path);
        Map<String, NvAsset> map = assets.get(assetType);
        if (map == null) {
            map = new LinkedHashMap<>();
            assets.put(assetType, map);
        }
        if (!map.containsKey(asset.uuid)) map.put(asset.uuid, asset);
        return asset.uuid;
    }

    /** Installs the packages bundled in the app's assets under bundleDir (a licence "<id>.lic" beside each). */
    public void searchReservedAssets(int assetType, String bundleDir) {
        String[] names;
        try {
            names = context.getAssets().list(bundleDir);
        } catch (IOException e) {
            return;
        }
        if (names == null) return;
        for (String name : names) {
            if (name.endsWith(".lic") || name.endsWith(".json") || name.endsWith(".png") || name.endsWith(".webp")) continue;
            String id = name.split("\\.")[0];
            installAssetPackage("assets:/" + bundleDir + "/" + name, "assets:/" + bundleDir + "/" + id + ".lic", assetType, false);
        }
    }

    /** Installs again the packages installed earlier from files, so the engine knows them all. */
    public void searchLocalAssets(int assetType) {
        Map<String, NvAsset> map = assets.get(assetType);
        if (map == null) return;
        for (NvAsset asset : new ArrayList<>(map.values())) {
            if (asset.localDirPath != null && !asset.localDirPath.startsWith("assets:/")) {
                installAssetPackage(asset.localDirPath, asset.getLicPath(), assetType, false);
            }
        }
    }

    /** The installed assets of a type that suit one of the ratios in aspectRatioMask (category is not told apart). */
    public ArrayList<NvAsset> getUsableAssets(int assetType, int aspectRatioMask, int category) {
        ArrayList<NvAsset> list = new ArrayList<>();
        Map<String, NvAsset> map = assets.get(assetType);
        if (map == null) return list;
        for (NvAsset asset : map.values()) {
            if (asset.aspectRatio == 0 || (asset.aspectRatio & aspectRatioMask) != 0) list.add(asset);
        }
        return list;
    }
}
