package com.ixteto.creation.utils;

import android.text.TextUtils;

/**
 * Parts of file paths.
 */
public class PathNameUtil {

    /** The file name with its extension: "/a/b/c.zip" gives "c.zip". */
    public static String getPathNameWithSuffix(String path) {
        if (TextUtils.isEmpty(path)) return path;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
