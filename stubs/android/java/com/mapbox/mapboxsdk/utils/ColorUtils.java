// Stand-in for the Mapbox Maps SDK's colour helpers (part of the map renderer stand-in): converts between
// Android colour ints and the "rgba(r, g, b, a)" strings that style properties take.
package com.mapbox.mapboxsdk.utils;

import android.graphics.Color;

import java.util.Locale;

public class ColorUtils {

    public static String colorToRgbaString(int color) {
        String alpha = String.format(Locale.US, "%.3f", Color.alpha(color) / 255f)
                .replaceAll("0+$", "").replaceAll("\\.$", "");
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color), Color.blue(color), alpha);
    }

    /** Reads "rgba(r, g, b, a)", "rgb(r, g, b)" or "#RRGGBB" / "#AARRGGBB". */
    public static int rgbaToColor(String value) {
        String s = value.trim();
        if (s.startsWith("#")) {
            return Color.parseColor(s);
        }
        int open = s.indexOf('('), close = s.lastIndexOf(')');
        if (open < 0 || close < open) {
            throw new IllegalArgumentException("Not a colour: " + value);
        }
        String[] parts = s.substring(open + 1, close).split(",");
        int r = Math.round(Float.parseFloat(parts[0].trim()));
        int g = Math.round(Float.parseFloat(parts[1].trim()));
        int b = Math.round(Float.parseFloat(parts[2].trim()));
        float a = parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 1f;
        return Color.argb(Math.round(a * 255), r, g, b);
    }
}
