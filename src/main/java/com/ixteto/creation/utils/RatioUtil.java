package com.ixteto.creation.utils;

/**
 * Aspect ratios given by name ("16v9", ...).
 */
public class RatioUtil {

    /** The AspectRatio value of a ratio name, 0 (no fit) when unknown. */
    public static int getAspectRatio(String name) {
        return AspectRatio.find(name).value;
    }
}
