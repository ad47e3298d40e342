/*
 * Shares one Gson instance, built with default settings, across the editor.
 */
package com.ixteto.creation.utils;

import com.google.gson.Gson;

/**
 * The editor's Gson.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
