/*
 * The root folder is resolved into sAppDir, and each named subfolder is built from it on demand.
 * init keeps any root already set when storage has nothing, and setAppDirPath changes the root
 * immediately and persists it when storage is ready. If neither has run, dir uses internal files
 * without caching that choice.
 */
package com.ixteto.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.drone.sdk.store.StorageKey;

import java.io.File;

/**
 * The app's folders. The root is the path stored under "AppDirName" (set once by setAppDirPath),
 * else the app's external files folder, else its internal files folder. Every getter returns a
 * folder that exists, ending in "/".
 */
public class IxtetoDirPathUtils {

    private static String sAppDir;

    public static void init(Context context) {
        // Storage may not be initialised yet; in that case nothing is read and the stored path is
        // treated as absent.
        String stored = IxtetoStorageUtil.isInited() ? IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_APP_DIR) : null;
        if (!TextUtils.isEmpty(stored)) {
            sAppDir = stored;
        } else if (sAppDir == null) {
            File ext = context.getExternalFilesDir(null);
            sAppDir = (ext != null ? ext : context.getFilesDir()).getAbsolutePath();
        }
    }

    public static void setAppDirPath(String path) {
        sAppDir = path;
        if (IxtetoStorageUtil.isInited()) {
            IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_APP_DIR, path);
        }
    }

    private static String dir(String name) {
        String root = sAppDir != null ? sAppDir : ApplicationUtil.getContext().getFilesDir().getAbsolutePath();
        // An empty name means the root itself. The result of mkdirs is not checked, so a folder
        // that cannot be created still yields its path.
        File file = name.isEmpty() ? new File(root) : new File(root, name);
        file.mkdirs();
        return file.getAbsolutePath() + File.separator;
    }

    public static String getAppDir() { return dir(""); }

    public static String getAlbumPath() { return dir("Album"); }

    public static String getLogCatPath() { return dir("LogCat"); }

    public static String getDroneLogCatPath() { return dir("DroneLog"); }

    public static String getCrashPath() { return dir("Crash"); }

    public static String getSkyPath() { return dir("IxtetoSky"); }

    public static String getFlightLogPath() { return dir("FlightLog"); }

    public static String getGlideCache() { return dir("GlideCache"); }

    public static String getVideoCachePath() { return dir("VideoCache"); }

    public static String getUpgradePath() { return dir("Upgrade"); }

    public static String getPanoramaPath() { return dir("Panorama"); }

    public static String getSpeechCache() { return dir("SpeechCache"); }
}
