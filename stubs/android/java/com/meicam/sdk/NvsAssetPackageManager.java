// Stand-in for the Meishe video SDK (com.meicam.sdk): installs effect, transition, caption, sticker and
// compound-caption packages. A package is any existing file, or app asset ("assets:/x" or
// "file:///android_asset/x"); its id is its file name up to the first dot ("<uuid>.<version>.videofx" gives
// "<uuid>"). Its content is not read, and its licence file is not checked.
package com.meicam.sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_TYPE_VIDEOFX = 0;
    public static final int ASSET_PACKAGE_TYPE_VIDEOTRANSITION = 1;
    public static final int ASSET_PACKAGE_TYPE_CAPTIONSTYLE = 2;
    public static final int ASSET_PACKAGE_TYPE_ANIMATEDSTICKER = 3;
    public static final int ASSET_PACKAGE_TYPE_COMPOUND_CAPTION = 7;
    public static final int ASSET_PACKAGE_TYPE_CAPTION_RENDERER = 9;

    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;

    /** Installed packages: id to type. */
    private final Map<String, Integer> installed = new HashMap<>();

    private final NvsStreamingContext streamingContext;

    NvsAssetPackageManager(NvsStreamingContext streamingContext) {
        this.streamingContext = streamingContext;
    }

    private boolean exists(String path) {
        String asset = path.startsWith("assets:/") ? path.substring(8)
                : path.startsWith("file:///android_asset/") ? path.substring(22) : null;
        if (asset == null) return new File(path).isFile();
        try (InputStream in = streamingContext.context.getAssets().open(asset)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Installs the package at path and writes its id to packageId. Returns 0 when installed, 2 when it was
     * already, 1 when no such file exists.
     */
    public int installAssetPackage(String path, String licPath, int type, boolean synchronous, StringBuilder packageId) {
        if (path == null || !exists(path)) return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        String name = new File(path).getName();
        int dot = name.indexOf('.');
        String id = dot > 0 ? name.substring(0, dot) : name;
        if (packageId != null) {
            packageId.setLength(0);
            packageId.append(id);
        }
        synchronized (installed) {
            if (installed.containsKey(id)) return ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
            installed.put(id, type);
        }
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    boolean isInstalled(String packageId) {
        synchronized (installed) {
            return packageId != null && installed.containsKey(packageId);
        }
    }
}
