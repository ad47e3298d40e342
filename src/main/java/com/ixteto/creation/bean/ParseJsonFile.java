/*
 * Reads an asset file whole into memory, decodes it as UTF-8, maps it with the shared Gson onto
 * FxJsonFileInfo and returns its list. Any read or parse failure gives null instead of an
 * exception, so callers must check for null.
 */
package com.ixteto.creation.bean;

import android.content.Context;

import com.ixteto.creation.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the list of packages bundled in an asset folder (its info.json: {"list": [{...}]}).
 */
public class ParseJsonFile {

    /**
     * Matches the top-level object; the field name "list" is the JSON key it is read from.
     */
    public static class FxJsonFileInfo {
        private ArrayList<JsonFileInfo> list;

        public ArrayList<JsonFileInfo> getList() {
            return list;
        }

        public static class JsonFileInfo {
            private String fxPackageId;
            private String name;
            /**
             * The field name is the JSON key, underscore included, so renaming it loses the
             * Chinese name.
             */
            private String name_Zh;
            private String fitRatio;
            private String imageName;
            private String fxFileName;

            public String getFxPackageId() {
                return fxPackageId;
            }

            public String getName() {
                return name;
            }

            public String getName_Zh() {
                return name_Zh;
            }

            /** The AspectRatio values it suits, as a number. */
            public String getFitRatio() {
                return fitRatio;
            }

            public String getImageName() {
                return imageName;
            }

            public String getFxFileName() {
                return fxFileName;
            }
        }
    }

    /** The entries of the asset JSON file, or null when it can't be read. */
    public static ArrayList<FxJsonFileInfo.JsonFileInfo> readBundleFxJsonFile(Context context, String assetPath) {
        // try-with-resources closes the asset stream even when parsing fails.
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            // Empty text parses to a null info, which gives null rather than an empty list.
            FxJsonFileInfo info = GsonUtils.getGson().fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), FxJsonFileInfo.class);
            // Also null when the file has no "list" key.
            return info == null ? null : info.getList();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
