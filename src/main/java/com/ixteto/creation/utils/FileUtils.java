package com.ixteto.creation.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the editor, also used by the personal centre and the media viewer.
 */
public class FileUtils {

    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * The path without the file's extension: "/a/b/c.zip" gives "/a/b/c".
     */
    public static String getFileNameNoEx(String path) {
        if (TextUtils.isEmpty(path)) return path;
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') + 1 ? path.substring(0, dot) : path;
    }

    public static String loadFromSDFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        }
    }

    public static boolean isDir(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /**
     * The direct children of a folder, or null when it is no folder.
     */
    public static List<File> listFilesInDir(String path) {
        if (!isDir(path)) return null;
        List<File> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) list.add(file);
        }
        return list;
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    /**
     * Deletes a file, or a folder with all it holds. A missing file counts as deleted.
     */
    public static boolean delete(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!delete(child)) return false;
                }
            }
        }
        return file.delete();
    }
}
