/*
 * Loads the mappingplaning-lib native library once, when the class is initialized, and declares
 * two static native methods. Each takes a map path, content and a key. If loading fails, the class
 * cannot be initialized.
 */
package com.ixteto.modelblib.lib.domain.core.database.newMission.jniHelper;

/**
 * @Description JNI native操作大库，
 */
public class NativeHelper {
    static {
        System.loadLibrary("mappingplaning-lib");
    }

    public static native void writeNfzFile(String mapPath, String json, String key);

    public static native void writeAuthNfzFile(String mapPath, Object json, String key);
}
