package com.ixteto.creation.utils;

/**
 * File sizes.
 */
public class SizeUtils {

    /** Bytes in megabytes. */
    public static float getM(long bytes) {
        return bytes / 1024f / 1024f;
    }
}
