package com.ixteto.creation.utils;

import com.ixteto.utils.IxtetoDirPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Folders of the editor, and unpacking of template packages.
 */
public class PathUtils {

    private static String dir(String name) {
        File file = new File(IxtetoDirPathUtils.getAppDir(), "Creation" + File.separator + name);
        FileUtils.createOrExistsDir(file);
        return file.getAbsolutePath();
    }

    /** Where templates are downloaded and unpacked, one folder per template id. */
    public static String getTemplateDir() {
        return dir("Template");
    }

    /** Where reversed copies of clips are written. */
    public static String getConvertDir() {
        return dir("Convert");
    }

    /** Unpacks a zip file into destDir; false when it can't be read. Entries leaving destDir are skipped. */
    public static boolean unZipFile(String zipPath, String destDir) {
        File dest = new File(destDir);
        FileUtils.createOrExistsDir(dest);
        try (ZipFile zip = new ZipFile(zipPath)) {
            String root = dest.getCanonicalPath() + File.separator;
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    FileUtils.createOrExistsDir(out);
                    continue;
                }
                FileUtils.createOrExistsDir(out.getParentFile());
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
