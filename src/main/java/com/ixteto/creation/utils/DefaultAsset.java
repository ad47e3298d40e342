/*
 * Copies a compound caption package (caption, licence and preview image) from app assets into a
 * per-package folder under the album path, then installs it with the asset manager. Each file is
 * copied only when absent, so repeated calls reuse earlier copies, and copy streams the bytes and
 * cleans up after itself.
 */
package com.ixteto.creation.utils;

import android.content.Context;

import com.ixteto.utils.IxtetoDirPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DefaultAsset {

    /**
     * Private constructor so the class is only used through its static method.
     */
    private DefaultAsset() {
    }

    // 拷贝字幕文件到专辑目录下并安装字幕到资产管理器
    public static void loadDefaultSubtitle(Context context) {
        try {
            // "Template" is appended straight onto the album path; no separator is added here.
            String templatePath = IxtetoDirPathUtils.getAlbumPath() + "Template";
            String uuid = "9C3D7B02-7662-4E29-967C-CA9772A3F75E";
            File folder = new File(templatePath, uuid);
            String captionFileName = uuid + ".1.compoundcaption";
            File captionFile = new File(folder, captionFileName);
            String licFileName = uuid + ".lic";
            File licFile = new File(folder, licFileName);
            String webpFileName = uuid + ".webp";
            File webpFile = new File(folder, webpFileName);
            // The folder must exist before copying, since FileOutputStream cannot create missing
            // parent directories.
            if (!folder.exists() || !folder.isDirectory()) FileUtils.createOrExistsDir(folder);
            if (!captionFile.exists()) {
                // If an asset cannot be opened, the outer catch skips the remaining copies and the
                // install for this call.
                copy(context.getAssets().open("subtitle/" + uuid + "/" + captionFileName), captionFile);
            }
            if (!licFile.exists()) {
                copy(context.getAssets().open("subtitle/" + uuid + "/" + licFileName), licFile);
            }
            if (!webpFile.exists()) {
                copy(context.getAssets().open("subtitle/" + uuid + "/" + webpFileName), webpFile);
            }
            // Runs on every call where the package files are present, even when nothing was copied.
            if (captionFile.exists() && licFile.exists()) {
                NvAssetManager.sharedInstance().installAssetPackage(captionFile.getAbsolutePath(), licFile.getAbsolutePath(), 16, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes ownership of the stream and closes it whether the copy succeeds or fails.
     */
    private static void copy(InputStream in, File dst) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        } catch (IOException e) {
            // Errors stay inside copy; the partial file is removed so a later call copies it again.
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            try {
                in.close();
            } catch (IOException ignored) {
            }
            // Deleting the incomplete file makes the next exists check false.
            dst.delete();
        }
    }
}
