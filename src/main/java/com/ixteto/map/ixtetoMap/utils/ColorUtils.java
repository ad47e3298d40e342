package com.ixteto.map.ixtetoMap.utils;

/**
 * Colour ints <-> the "rgba(r, g, b, a)" strings that Mapbox style properties take; Mapbox's own
 * converter does the work.
 */
public class ColorUtils {

    public static String colorToRgbaString(int color) {
        return com.mapbox.mapboxsdk.utils.ColorUtils.colorToRgbaString(color);
    }

    public static int rgbaToColor(String value) {
        return com.mapbox.mapboxsdk.utils.ColorUtils.rgbaToColor(value);
    }
}
